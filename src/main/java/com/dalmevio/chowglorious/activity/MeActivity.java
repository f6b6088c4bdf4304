/*
 * Shows the user's profile screen: avatar, name, phone, an advertisement image, and counters for
 * listings, entrusts and needs, refreshed from the server. onCreate binds views, wires clicks and
 * starts getMeData. getMeData POSTs the request, parses the reply into the shared entity field,
 * and sends message 1 to the handler. The handler then fills every view from that entity. onPause
 * and onResume use isGet to refetch when the screen comes back, pull-to-refresh calls getMeData
 * again, and a double back press within 2000 ms closes the activity.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.BaseEntity;
import com.dalmevio.chowglorious.entity.MeEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.DialogUtils;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.view.CircularImageView;
import com.dalmevio.chowglorious.view.CustomImageText;
import com.dalmevio.chowglorious.view.NormalHeaderView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ybao.pullrefreshview.layout.BaseHeaderView;

import java.io.InputStream;

public class MeActivity extends BaseActivity implements View.OnClickListener, BaseHeaderView.OnRefreshListener {

    CircularImageView ivPhoto;
    NestedScrollView scroll_view;
    CustomImageText me_record, my_home;
    CustomImageText me_look_room;
    CustomImageText me_second_room, me_home_room, me_rent_room, me_agent;
    CustomImageText sell;
    CustomImageText lease;
    CustomImageText toSale;
    CustomImageText toRent;
    CustomImageText xuSale;
    CustomImageText xuRent;
    TextView me_name;
    TextView me_tel;
    ImageView me_image;
    ImageView setting;
    NormalHeaderView headerView;
    LinearLayout lltContent;
    /**
     * Null until the first successful reply, and replaced on each later one; the handler and the
     * click branches read it.
     */
    MeEntity entity;
    private String TAG = "MeActivity";
    private DisplayImageOptions options;
    private UrlManager urlManager;
    /**
     * Created with no looper argument during construction, so it is bound to the thread that
     * builds the activity; rendering happens there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 is sent only after entity has been set from a parsed reply, so entity is
            // non-null in this branch.
            if (msg.what == 1) {
                dialog.dismiss();
                headerView.stopRefresh();
                Glide.with(MeActivity.this).load(entity.getHead_image()).into(ivPhoto);
                Glide.with(MeActivity.this).load(entity.getAdvertisement().getIcon()).into(me_image);
                me_name.setText(entity.getUsername());
                me_tel.setText(entity.getTel());
                // Each counter formats a string resource with one count from entity. For example,
                // a sale count of 3 goes into me_second_room_text, and that text is shown on
                // me_second_room.
                me_second_room.setText(String.format(getResources().getString(R.string.me_second_room_text), entity.getSale().getCount()));
                me_home_room.setText(String.format(getResources().getString(R.string.me_new_room), entity.getNewhouse().getCount()));
                me_rent_room.setText(String.format(getResources().getString(R.string.me_rent_text), entity.getRent().getCount()));

                me_agent.setText(String.format(getResources().getString(R.string.me_agent_text), entity.getAgent().getCount()));
                sell.setText(String.format(getResources().getString(R.string.me_sell_text), entity.getSell().getCount()));
                lease.setText(String.format(getResources().getString(R.string.me_lease_text), entity.getLease().getCount()));

                toSale.setText(String.format(getResources().getString(R.string.me_buy_text), entity.getToSale().getCount()));
                toRent.setText(String.format(getResources().getString(R.string.me_seek_text), entity.getToRent().getCount()));

                // xuSale and xuRent reuse the same format resources as me_second_room and
                // me_rent_room, so only their counts differ.
                xuSale.setText(String.format(getResources().getString(R.string.me_second_room_text), entity.getXuSale().getCount()));
                xuRent.setText(String.format(getResources().getString(R.string.me_rent_text), entity.getXuRent().getCount()));
                // Loads the head image a second time through ImageLoader so the default-photo
                // fallback in options applies.
                initView();
            }
        }
    };
    /**
     * Tab titles passed to EntrustListActivity: tabs for the entrust lists, saleTabs and rentTabs
     * for the need lists.
     */
    private String[] tabs = new String[]{"未处理","已处理"};
    private String[] saleTabs = new String[]{"求购","已购"};
    private String[] rentTabs = new String[]{"求租","已租"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // setContentView has to run before inject; otherwise the required lookups find no views
        // and throw.
        ButterKnife.inject(this);
        me_record.setOnClickListener(this);
        my_home.setOnClickListener(this);
        me_look_room.setOnClickListener(this);
        me_second_room.setOnClickListener(this);
        me_home_room.setOnClickListener(this);
        me_rent_room.setOnClickListener(this);
        me_image.setOnClickListener(this);
        me_agent.setOnClickListener(this);
        sell.setOnClickListener(this);
        lease.setOnClickListener(this);
        toSale.setOnClickListener(this);
        toRent.setOnClickListener(this);
        xuSale.setOnClickListener(this);
        xuRent.setOnClickListener(this);
        setting.setOnClickListener(view -> SettingActivity.startActivity(MeActivity.this));

        urlManager = new UrlManager(this);

        initSharePrefrence();

        init();
        // The first load is started here, while isGet is still false, so the onResume that follows
        // onCreate does not fetch again.
        getMeData();
        headerView.setOnRefreshListener(this);
    }

    /**
     * Builds the ImageLoader options used by initView: the default photo is shown for an empty URI
     * or a failed load, and images are cached in memory and on disc.
     */
    private void init() {
        initSharePrefrence();
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.mine_default_photo)
                .showImageOnFail(R.drawable.mine_default_photo)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        ivPhoto.setOnClickListener(this);
        urlManager = new UrlManager(this);
        // On API 23 and later, the content is pushed down by the status-bar height dimension. This
        // assumes lltContent's parent is a FrameLayout; any other parameter type fails at the
        // cast.
        if (Build.VERSION.SDK_INT >= 23) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lltContent.getLayoutParams();
            layoutParams.topMargin = layoutParams.topMargin + getResources().getDimensionPixelSize(R.dimen.support_status_bar_height);
            lltContent.setLayoutParams(layoutParams);
        }
    }

    /**
     * isGet is set by onPause, so returning to this screen reloads the data exactly once and then
     * clears the flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isGet) {
            getMeData();
            isGet = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isGet = true;
    }

    boolean isGet = false;

    /**
     * Shows the dialog and clears isGet before sending the POST with the common URL parameters.
     * Each success or failure path dismisses the dialog and ends the pull refresh.
     */
    private void getMeData() {
        dialog.show();
        isGet = false;
        urlManager = new UrlManager(this);
        OkhttpFactory.getInstance().start(NetworkFactory.POST, urlManager.getMeData(), URLParams.getURLParams(this), new SuccessfulCallback() {
            @Override
            public void success(String str) {
                dialog.dismiss();
                // stopRefresh is posted to the handler so it runs on the handler's thread.
                handler.post(() -> headerView.stopRefresh());
                // A null body leaves entity and the views as they were.
                if (str == null) {
                    return;
                }
                // Only a reply that DealCode accepts is parsed. The data part of the BaseEntity
                // wrapper becomes the new entity before message 1 asks the handler to render it.
                if (CodeException.DealCode(MeActivity.this, str)) {
                    BaseEntity<MeEntity> baseEntity = JSON.parseObject(str, new TypeReference<BaseEntity<MeEntity>>() {
                    });
                    entity = baseEntity.getData();

                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void success(InputStream inputStream, long l) {
                dialog.dismiss();
            }
        }, new FailCallback() {
            @Override
            public void fail(String str) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                handler.post(() -> headerView.stopRefresh());
            }
        });

        Log.i(TAG, urlManager.getMeData());
    }


    /**
     * Called from the handler after the text fields are set.
     */
    private void initView() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(entity.getHead_image(), ivPhoto, options);
    }

    /**
     * The token is re-read on every click. With no token, every button, the settings icon
     * excepted, opens the login screen instead of its own action.
     */
    @Override
    public void onClick(View v) {
        initSharePrefrence();
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, WaspLoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.iv_photo:
                // Ignored until the first load has filled entity. The editor receives the current
                // photo, name and gender as extras.
                if (!IsNullOrEmpty.isEmpty(token) && entity != null) {
                    Intent intent = new Intent(this, EditUserInfoActivity.class);
                    intent.putExtra("photo", entity.getHead_image());
                    intent.putExtra("username", entity.getUsername());
                    intent.putExtra("gender", entity.getGender());
                    startActivity(intent);
                }
                break;
            case R.id.me_record:
                // Opens the record list with one tab per string id and the endpoint to load, here
                // browsing history with three tabs.
                RecordActivity.startActivity(this, new int[]{R.string.second_room_text, R.string.renting_text, R.string.new_room_text}, urlManager.getBrowsingHistory(),"浏览记录");
                break;
            case R.id.my_home:
                RecordActivity.startActivity(this, new int[]{R.string.second_room_text, R.string.renting_text}, urlManager.getMineHouse(),"我的房子");
                break;
            case R.id.me_second_room:

                // The type string picks which list RoomListActivity shows; the trailing 1 is
                // passed for all three room counters.
                RoomListActivity.startRoomList(this, "sale", 1);
                break;
            case R.id.me_home_room:
                RoomListActivity.startRoomList(this, "newhouse", 1);
                break;
            case R.id.me_rent_room:
                RoomListActivity.startRoomList(this, "rent", 1);
                break;
            case R.id.me_agent:
                // entity is checked for null, and the click does nothing when the agent entry has
                // no action.
                ActionEntity actionEntity = entity == null ? null : entity.getAgent().getAction();
                if (actionEntity != null) {
                    new ActionUtil(this, actionEntity).ActionClick();
                }
                break;
            case R.id.me_sell:
                // sell and lease share one endpoint and differ only by the type string. toSale and
                // toRent use a second endpoint, and xuSale and xuRent use a third with their own
                // tab titles.
                EntrustListActivity.startActivity(this, "sale", urlManager.getSaleAndRent(),"我的委托",tabs);
                break;
            case R.id.me_lease:

                EntrustListActivity.startActivity(this, "rent", urlManager.getSaleAndRent(),"我的委托",tabs);
                break;

            case R.id.me_toSale:
                EntrustListActivity.startActivity(this, "sale", urlManager.getTosaleAndTorent(),"我的委托",tabs);
                break;
            case R.id.me_toRent:
                EntrustListActivity.startActivity(this, "rent", urlManager.getTosaleAndTorent(),"我的委托",tabs);
                break;
            case R.id.me_xuSale:
                EntrustListActivity.startActivity(this, "sale", urlManager.getMyClientNeed(),"我的需求",saleTabs);
                break;
            case R.id.me_xuRent:
                EntrustListActivity.startActivity(this, "rent", urlManager.getMyClientNeed(),"我的需求",rentTabs);
                break;
            case R.id.me_look_room:
                LookRoomActivity.start(this);
                break;
            case R.id.me_image:
                // Same null handling as the agent entry, using the advertisement's action.
                ActionEntity advertisementAction = entity == null ? null : entity.getAdvertisement().getAction();
                if (advertisementAction != null) {
                    new ActionUtil(this, advertisementAction).ActionClick();
                }
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 until the first one.
     */
    private long exitTime = 0;//退出程序时间

    /**
     * A back press more than 2000 ms after the last toast shows the toast and restarts the window.
     * Example: a press at 10000 ms shows the toast, a press at 11500 ms (1500 apart) stops
     * location, finishes and clears Global.City, and a press at 12600 ms (2600 apart) would show
     * the toast again. Back presses are always consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                stopLocation();
                finish();
                Global.City = null;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, Global.QRCODE);
                } else {
                    DialogUtils.permissionsTip("必须允许相机权限才能正常使用此功能!", this);
                }
                return;
            }

            default:
                break;
        }
    }

    /**
     * Pull-to-refresh reloads through the same path as the first load, so the same dialog and
     * refresh handling apply.
     */
    @Override
    public void onRefresh(BaseHeaderView headerView) {
        getMeData();
    }
}
