/*
 * Shows a form where the user describes the home they want, to buy or to rent, and posts it to the
 * server. onCreate binds the views, fills the type and room pickers and sets the price and area
 * sliders. It then either loads a passed-in EntrustListEntity into the form or sets defaults. The
 * isSale flag is set first from the intent's type extra and later by the type picker, and it
 * decides the price bounds and which format string the price labels use. Tapping OK copies the
 * choices into the shared prams map and checks name and phone, then getData sends the map by POST.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.CustomScreenListData;
import com.dalmevio.chowglorious.entity.EntrustListEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.CustomScreenJsonUtil;
import com.dalmevio.chowglorious.util.MobClickEventUtil;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.util.ToastUtils;
import com.dalmevio.chowglorious.view.CustomScreen;
import com.dalmevio.chowglorious.view.NumberSeekBar;
import com.dalmevio.chowglorious.view.RangeSeekBar;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class HelpMeActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.screen)
    CustomScreen screen;
    @InjectView(R.id.room)
    CustomScreen room;
    @InjectView(R.id.help_me_tel)
    EditText tel;
    @InjectView(R.id.help_me_name)
    EditText name;
    @InjectView(R.id.help_me_ok)
    Button ok;
    @InjectView(R.id.help_me_area)
    RangeSeekBar area;
    @InjectView(R.id.help_me_price)
    RangeSeekBar price;
    @InjectView(R.id.help_me_price_min)
    TextView price_min;
    @InjectView(R.id.help_me_price_max)
    TextView price_max;
    @InjectView(R.id.help_me_area_min)
    TextView area_min;
    @InjectView(R.id.measure_text)
    TextView measure_text;
    @InjectView(R.id.help_me_area_max)
    TextView area_max;

    @InjectView(R.id.global_layout_back)
    LinearLayout llBack;
    @InjectView(R.id.global_main_title)
    TextView tvTitle;
    NumberSeekBar pb;
    /**
     * Request parameters, started from URLParams in onCreate. onClick and getData add to this same
     * map and never remove entries, so values from an earlier tap stay until they are overwritten.
     */
    HashMap<String, String> prams;
    UrlManager urlManager;
    /**
     * The intent's type extra. Empty or "sale" selects sale mode, and any other value selects rent
     * mode.
     */
    String type;
    /**
     * Entries of the type picker. rentData is also passed as the initial selection when the
     * activity opens in rent mode.
     */
    CustomScreenListData saleData;
    CustomScreenListData rentData;
    /**
     * True while the sale bounds (0 to 1000) are active and false for rent (0 to 100000). The
     * price slider listener reads it to pick the label format.
     */
    boolean isSale=true;
    /**
     * Existing request being edited, or null for a new one. When set, its id goes into the post as
     * document_id.
     */
    EntrustListEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_me);
        ButterKnife.inject(this);
        prams = URLParams.getURLParams(this);
        tvTitle.setText(R.string.look_room_text);
        urlManager = new UrlManager(this);
        // Starting labels. The sale or rent branch below writes the price labels again.
        price_min.setText(String.format(getResources().getString(R.string.help_me_price), 0));
        price_max.setText(String.format(getResources().getString(R.string.help_me_price), 1000));
        area_min.setText(String.format(getResources().getString(R.string.help_me_area), 0));
        area_max.setText(String.format(getResources().getString(R.string.help_me_area), 1000));

        //房型
        final ArrayList<CustomScreenListData> roomList = new ArrayList<>();
        // Options one to five carry a value from CustomScreenJsonUtil.jsonToString with the room
        // count 1 to 5 and an index 0 to 4. The last option's value comes from jsonToMin(5)
        // instead, with index 5.
        final CustomScreenListData one = new CustomScreenListData("一室", CustomScreenJsonUtil.jsonToString(1), 0);
        final CustomScreenListData two = new CustomScreenListData("二室", CustomScreenJsonUtil.jsonToString(2), 1);
        final CustomScreenListData three = new CustomScreenListData("三室", CustomScreenJsonUtil.jsonToString(3), 2);
        final CustomScreenListData four = new CustomScreenListData("四室", CustomScreenJsonUtil.jsonToString(4), 3);
        final CustomScreenListData five = new CustomScreenListData("五室", CustomScreenJsonUtil.jsonToString(5), 4);
        final CustomScreenListData six = new CustomScreenListData("五室以上", CustomScreenJsonUtil.jsonToMin(5), 5);
        roomList.add(one);
        roomList.add(two);
        roomList.add(three);
        roomList.add(four);
        roomList.add(five);
        roomList.add(six);
        //买租
        ArrayList<CustomScreenListData> dataList = new ArrayList<>();
        saleData = new CustomScreenListData("二手房", "sale", 0);
        rentData = new CustomScreenListData("租房", "rent", 1);
        dataList.add(saleData);
        dataList.add(rentData);

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            entity = (EntrustListEntity) intent.getSerializableExtra("data");
        }

        // Only an empty type or "sale" picks sale mode. "rent" and any unknown value fall through
        // to rent mode, which also preselects rentData in the picker. setRules gets the same
        // bounds that the labels show.
        if (TextUtils.isEmpty(type) || "sale".equals(type)) {
            screen.setData(this, dataList, null);
            isSale = true;
            price_min.setText(String.format(getResources().getString(R.string.help_me_price), 0));
            price_max.setText(String.format(getResources().getString(R.string.help_me_price), 1000));
            price.setRules(0,1000,0,100);
            room.setText(getString(R.string.what_apartment));
            measure_text.setText(getString(R.string.what_measure));
        } else {
            screen.setData(this, dataList, rentData);
            isSale = false;
            price_min.setText(String.format(getResources().getString(R.string.help_price), 0));
            price_max.setText(String.format(getResources().getString(R.string.help_price), 100000));
            price.setRules(0,100000,0,200);
            room.setText(getString(R.string.what_lease_apartment));
            measure_text.setText(getString(R.string.what_lease_measure));
        }

        // An empty roomMax selects the last room option. Otherwise roomMin "1" to "5" selects the
        // matching option, and any other value passes null as the selection.
        if(entity!=null){
            if(TextUtils.isEmpty(entity.getRoomMax())){
                room.setData(this, roomList, six);
            } else switch (entity.getRoomMin()) {

                case "1":
                    room.setData(this, roomList, one);
                    break;
                case "2":
                    room.setData(this, roomList, two);
                    break;
                case "3":
                    room.setData(this, roomList, three);
                    break;
                case "4":
                    room.setData(this, roomList, four);
                    break;
                case "5":
                    room.setData(this, roomList, five);
                    break;
                default:
                    room.setData(this, roomList, null);
                    break;
            }
            name.setText(entity.getName());
            tel.setText(entity.getTel());
            // Missing fields stay 0. Float.valueOf throws NumberFormatException on text that is
            // not a number.
            float min=0,max=0,areaMin=0,areaMax=0;
            if(!TextUtils.isEmpty(entity.getPriceMin())) min=Float.valueOf(entity.getPriceMin());
            if(!TextUtils.isEmpty(entity.getPriceMax())) max=Float.valueOf(entity.getPriceMax());
            if(!TextUtils.isEmpty(entity.getAreaMin())) areaMin=Float.valueOf(entity.getAreaMin());
            if(!TextUtils.isEmpty(entity.getAreaMax())) areaMax=Float.valueOf(entity.getAreaMax());
            // A zero or missing maximum falls back to the slider's own maximum. For example, a
            // sale request with priceMin "200" and no priceMax shows 200 to price.getMax(). The
            // labels cast to int, which drops any fraction.
            if(max==0)max=price.getMax();
            price.setValue(min,max);
            if(!isSale){
                this.price_min.setText(String.format(getResources().getString(R.string.help_price), (int)min));
                this.price_max.setText(String.format(getResources().getString(R.string.help_price), (int)max));
            }else {
                this.price_min.setText(String.format(getResources().getString(R.string.help_me_price), (int)min));
                this.price_max.setText(String.format(getResources().getString(R.string.help_me_price), (int)max));
            }
            // Area uses the same fallback, so an areaMax of 0 becomes area.getMax().
            if(areaMax==0)areaMax=area.getMax();
            area.setValue(areaMin,areaMax);
            area_min.setText(String.format(getResources().getString(R.string.help_me_area),(int)areaMin));
            area_max.setText(String.format(getResources().getString(R.string.help_me_area), (int)areaMax));
        }else {
            // A new request starts with the phone number from Global.TEL and the full range on
            // both sliders.
            tel.setText(Global.TEL);
            room.setData(this, roomList, null);
            if(isSale)price.setValue(0,1000);
            else  price.setValue(0, 100000);
            area.setValue(0,1000);
        }


        screen.setClickListener(new CustomScreen.OnClickListener() {
            @Override
            public void clickListener(CustomScreenListData data) {
                // Switching type resets the price slider to the full range of the new mode, so a
                // range chosen under the other mode is discarded. The room selection and the area
                // range are left as they were.
                switch (data.getValue()) {
                    case "sale":
                        isSale=true;
                        price_min.setText(String.format(getResources().getString(R.string.help_me_price), 0));
                        price_max.setText(String.format(getResources().getString(R.string.help_me_price), 1000));
                        price.setRules(0,1000,0,100);
                        price.setValue(0,1000);
                        room.setText(getString(R.string.what_apartment));
                        measure_text.setText(getString(R.string.what_measure));
                        break;
                    case "rent":
                        isSale=false;
                        price_min.setText(String.format(getResources().getString(R.string.help_price), 0));
                        price_max.setText(String.format(getResources().getString(R.string.help_price), 100000));
                        price.setRules(0,100000,0,200);
                        price.setValue(0,100000);
                        room.setText(getString(R.string.what_lease_apartment));
                        measure_text.setText(getString(R.string.what_lease_measure));
                        break;
                }
            }
        });
        ok.setOnClickListener(this);
        llBack.setOnClickListener(this);
        price.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float min, float max) {
                // Labels show the rounded ends, so 349.6 becomes 350. The rounded values are then
                // written back to the slider so its values match the labels.
                if(isSale){
                    HelpMeActivity.this.price_min.setText(String.format(getResources().getString(R.string.help_me_price), Math.round(min)));
                    HelpMeActivity.this.price_max.setText(String.format(getResources().getString(R.string.help_me_price), Math.round(max)));
                }else {
                    HelpMeActivity.this.price_min.setText(String.format(getResources().getString(R.string.help_price), Math.round(min)));
                    HelpMeActivity.this.price_max.setText(String.format(getResources().getString(R.string.help_price), Math.round(max)));
                }
                price.setValue(Math.round(min), Math.round(max));
                Log.e("pricesetOnRange", min + " - " + max);

            }
        });
        area.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float min, float max) {
                // Area labels truncate instead of rounding, so 12.9 shows as 12. onClick uses the
                // same truncation for the area parameter.
                area_min.setText(String.format(getResources().getString(R.string.help_me_area), (int) min));

                area_max.setText(String.format(getResources().getString(R.string.help_me_area), (int) max));
                Log.e("areasetOnRange", min + " - " + max);

            }
        });
    }


    /**
     * 启动该页面
     *
     * @param context
     */
    public static void startActivity(Context context) {
        // Opens the form with no extras, so type is empty and the activity starts in sale mode
        // with no entity.
        context.startActivity(new Intent(context, HelpMeActivity.class));
    }

    /**
     * 启动该页面
     *
     * @param context
     */
    public static void startActivity(Context context, EntrustListEntity entrustListEntity, String type) {
        // Passes the request to edit and its type. The entity goes in as a Serializable extra that
        // onCreate reads back under the key "data".
        Intent intent = new Intent(context, HelpMeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", entrustListEntity);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help_me_ok:
                // Parameters are put before name and phone are checked. An early return below
                // therefore leaves type, room, area and price already in prams until the next tap
                // overwrites them.
                String value = screen.getData().getValue();
                if (!TextUtils.isEmpty(value))
                    prams.put("type", value);

                String value1 = room.getData().getValue();
                if (!TextUtils.isEmpty(value1))
                    prams.put("room", value1);
                // Area ends are truncated with (int) but price ends are rounded, so 12.7 gives
                // area 12 and price 13.
                float[] area = HelpMeActivity.this.area.getCurrentRange();
                float[] price = HelpMeActivity.this.price.getCurrentRange();
                String area_value = CustomScreenJsonUtil.jsonToString((int) area[0], (int) area[1]);
                if (!TextUtils.isEmpty(area_value))
                    prams.put("area", area_value);
                // area_value is reused here to hold the price string.
                area_value = CustomScreenJsonUtil.jsonToString(Math.round(price[0]), Math.round(price[1]));

                if (!TextUtils.isEmpty(area_value))
                    prams.put("price", area_value);
                value1 = name.getText().toString();
                // An empty name or phone stops the submission with a toast, and nothing is sent.
                if (TextUtils.isEmpty(value1)) {
                    ToastUtils.showToast("姓名不能为空");
                    return;
                }
                prams.put("name", value1);
                value1 = tel.getText().toString();
                if (TextUtils.isEmpty(value1)) {
                    ToastUtils.showToast("联系方式不能为空");
                    return;
                }
                prams.put("tel", value1);
                getData();
                break;

            // Closes the form without sending anything.
            case R.id.global_layout_back:
                finish();
                break;
        }
    }

    private void getData() {
        // Both callbacks dismiss the dialog, so it stays up until the request ends either way.
        dialog.show();
        NetworkFactory instance = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                dialog.dismiss();
                // A null response only closes the dialog. Otherwise CodeException.DealCode decides
                // from the response whether the page closes.
                if (response == null)
                    return;
                if(CodeException.DealCode(HelpMeActivity.this, response)){
                    finish();
                }
                Message message = new Message();
                message.obj = response;

            }

            @Override
            public void success(InputStream inputStream, long total) {

            }
        };
        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String e) {
                // On failure the form stays open with its values, so the user can tap OK again.
                dialog.dismiss();
                NetTool.showExceptionDialog(HelpMeActivity.this, e);

            }
        };
        // document_id is added only when editing, which ties the post to the existing request.
        if(entity!=null){
            prams.put("document_id",entity.getId()+"");
        }
        // Posts prams to the address from urlManager.getFindRoom(), and the callbacks above handle
        // the reply.
        instance.start(NetworkFactory.POST, urlManager.getFindRoom(), prams, successfulCallback, failCallback);

        // Reports the event to MobClickEventUtil each time a post is started, before any reply
        // arrives.
        MobClickEventUtil.onEvent(this, "youjia34");

    }

}
