/*
 * Builds a server-driven form: getTestViewData posts to actionUri with common URL params plus any
 * postMap, parses the reply into a TestEntity, sets up the title bar through InitNavigation, and
 * initView then lays out one row per TestViewEntity, picking a widget class from each
 * WidgetEntity's widget string. The widgets share mMap, the id-to-value pairs handed to
 * InitNavigation through updateMap, and mMapView, id-to-view references that let results from
 * other screens and the "choosehouse" broadcast be written back. Reloads come from the URI
 * callback, the "refreshAction" broadcast, or onResume when Global.Back_refresh is set.
 */
package com.dalmevio.chowglorious.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.dalmevio.chowglorious.EallApplication;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.URICallBack;
import com.dalmevio.chowglorious.adapter.InputUpImageAdapter;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.broadcastReceiver.MapObject;
import com.dalmevio.chowglorious.controlview.ActionButton;
import com.dalmevio.chowglorious.controlview.BaseButton;
import com.dalmevio.chowglorious.controlview.EditView;
import com.dalmevio.chowglorious.controlview.PasswordView;
import com.dalmevio.chowglorious.controlview.UpImageView;
import com.dalmevio.chowglorious.definewidget.DefineBaseButton;
import com.dalmevio.chowglorious.definewidget.DefineBoundView;
import com.dalmevio.chowglorious.definewidget.DefineCalendarView;
import com.dalmevio.chowglorious.definewidget.DefineChooseHouse;
import com.dalmevio.chowglorious.definewidget.DefineCommunitySelectView;
import com.dalmevio.chowglorious.definewidget.DefineDepartmentSelectView;
import com.dalmevio.chowglorious.definewidget.DefineKeyWordSelect;
import com.dalmevio.chowglorious.definewidget.DefineMapLocation;
import com.dalmevio.chowglorious.definewidget.DefineMultiSelect;
import com.dalmevio.chowglorious.definewidget.DefineRadioView;
import com.dalmevio.chowglorious.definewidget.DefineRatingBar;
import com.dalmevio.chowglorious.definewidget.DefineRegionSelectView;
import com.dalmevio.chowglorious.definewidget.DefineRoomCode;
import com.dalmevio.chowglorious.definewidget.DefineSinglePicker;
import com.dalmevio.chowglorious.definewidget.DefineSingleSelect;
import com.dalmevio.chowglorious.definewidget.DefineTimeView;
import com.dalmevio.chowglorious.definewidget.DefineUserSelectView;
import com.dalmevio.chowglorious.entity.InputImageEntity;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import com.dalmevio.chowglorious.entity.TestEntity;
import com.dalmevio.chowglorious.entity.TestViewEntity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CameraUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.DialogUtils;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.FileUploadUtil;
import com.dalmevio.chowglorious.util.ImageUtils;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.view.Single_NetImageView;
import com.dalmevio.chowglorious.view.TakePhotoPopWin;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * dialog, initSharePrefrence, initTitleBar, startLocation, stopLocation, getLatitude,
 * getLongitude, updatePopwindow and UploadCropAvatar are used here without being declared in this
 * class, so they come from BaseActivity or its ancestors.
 */
public class InputActivity extends BaseActivity {

    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.ivRight)
    ImageView ivRight;
    @InjectView(R.id.tvRight)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.tv_line)
    TextView tvLine;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @InjectView(R.id.ll_bottom)
    LinearLayout llBottom;
    @InjectView(R.id.ll_testviewcontainer)
    LinearLayout llTestviewcontainer;
    @InjectView(R.id.ll_container)
    LinearLayout llContainer;
    @InjectView(R.id.ll_input)
    RelativeLayout llInput;
    private String TAG = "InputActivity";
    /**
     * Screen width in pixels, read once in onCreate. initView gives one sixth of it to the row
     * title and five sixths to the widgets.
     */
    private int width = 0;
    /**
     * Maps a widget id to the view that shows it. Later code casts each entry back to TextView,
     * UpImageView or Single_NetImageView, so each registered view must really be of the type its
     * update path expects.
     */
    private Map<String, MapObject> mMapView;

    /**
     * Kept in a field so the permission result for code 101 can dismiss the popup after access is
     * granted.
     */
    TakePhotoPopWin takePhotoPopWin;

    //选取照片的requestCode
    public  final int SELECT_IMAGE_RESULT_CODE=200;
    //相册选图返回的resultCode
    public  final int ALBUM=202;
    //相机拍照得到的图片路径
    public  String mImagePath;

    /**
     * Holds the parsed server reply. entity and navigationEntity are its rows and title-bar
     * settings, and all three are replaced on each successful load.
     */
    TestEntity testEntity;
    private List<TestViewEntity> entity;
    NavigationEntity navigationEntity;
    /**
     * Created once in onCreate and not cleared when the form reloads, so keys from an earlier load
     * stay until they are overwritten.
     */
    private Map mMap;  //记录所有有效信息的键值对
    /**
     * The endpoint getTestViewData posts to. It starts as the "actionUri" intent extra and is
     * replaced whenever the URI callback passes a non-empty action.
     */
    private String actionUri;
    /**
     * Message 0 shows a failure toast. Message 1 rebuilds the title bar and the form in the same
     * way the success callback does.
     */
    Handler handler;

    /**
     * Extra POST parameters merged over URLParams on each load. It starts as the "postMap" extra,
     * may be null, and is replaced by a non-null postMap from the URI callback.
     */
    private HashMap<String, String> mapPost;
    /**
     * Recreated on every setInitNavigation call. Widgets built by initView receive the current
     * instance and some call updateMap on it, so setInitNavigation must run before initView.
     */
    private InitNavigation initNavigation;
    /**
     * When true, the top container is hidden and the same flag is passed on to InitNavigation.
     */
    boolean isPage;
    /**
     * Ids of the UpImage widgets from the latest initView. getAllUrlMap and getAllFileMap iterate
     * over it.
     */
    private List<String> upimageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_testview);
        // Injection has to follow setContentView directly, because the next steps already use
        // rlTopcontainer and the other view fields.
        ButterKnife.inject(this);
        initSharePrefrence();
        // Width in pixels of the default display. All row and widget sizes in initView are derived
        // from it.
        width = this.getWindowManager().getDefaultDisplay().getWidth();
        // This receiver is registered here and unregistered in onDestroy, so it keeps listening
        // while the screen is stopped. refreshRevicer, by contrast, only listens between onResume
        // and onPause.
        registerBoradcastReceiver();
        // Both maps must exist before the load starts, because the success callback passes them to
        // the widgets.
        mMap = new HashMap<>();
        mMapView = new HashMap<>();
        actionUri = getIntent().getStringExtra("actionUri");
        isPage = getIntent().getBooleanExtra("isPage", false);

        if (isPage) {
            rlTopcontainer.setVisibility(View.GONE);
        }
        mapPost = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        initTitleBar("");
        // Only starts the request; the form is built later in the success callback.
        getTestViewData();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        Toast.makeText(InputActivity.this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        dialog.dismiss();
                        // TODO: NavuationBar的处理
                        setInitNavigation(InputActivity.this, llBack, tvTitle, tvRight, ivRight, navigationEntity, mMap, rlTopcontainer, tvLine);
                        if (navigationEntity != null) {
                            String main_color = navigationEntity.getMain_color();
                            // Only a value that starts with "#" and has more than six characters,
                            // such as "#1A2B3C", reaches Color.parseColor. A short form like
                            // "#FFF" is skipped and the background is left unchanged.
                            if (!IsNullOrEmpty.isEmpty(main_color) && main_color.startsWith("#") && main_color.length() > 6) {
                                llInput.setBackgroundColor(Color.parseColor(main_color));
                            }
                        }
                        try {
                            // A JSONException raised while building the form is shown in a dialog
                            // instead of crashing the screen.
                            initView(InputActivity.this, llContainer, entity, width, llInput, mMap, mMapView);
                        } catch (JSONException e) {
              NetTool.showExceptionDialog(InputActivity.this, e.getMessage());
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
        // Registers this screen's callBack so that an action can reload the screen in place.
        // onResume registers it again and onStop clears it.
        ActionUtil.setURICallBack(callBack);
    }

    //底部弹出
    public void showPopFormBottom(Activity activity, View parent) {
        // Handles the two popup buttons. On API 23 and above, choosing the album without read
        // permission only requests permission with code 101; onRequestPermissionsResult then opens
        // the album and dismisses the popup. Choosing the camera dismisses the popup at once, even
        // while a permission request is pending.
        takePhotoPopWin = new TakePhotoPopWin(activity, view ->{
            int id=view.getId();
            if(id==R.id.btn_take_photo){
                takePhoto(activity);
                takePhotoPopWin.dismiss();
            }else if(id==R.id.btn_pick_photo) {
                if(Build.VERSION.SDK_INT>=23){
                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                    } else {
                        pickPhoto(activity);
                        takePhotoPopWin.dismiss();
                    }
                }else{
                    pickPhoto(activity);
                    takePhotoPopWin.dismiss();
                }
            }
        }, false
        );
        // 显示窗口
        takePhotoPopWin.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Dims the activity window to 0.9 alpha while the popup is showing; the dismiss listener
        // below restores it to 1.0.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.9f;
        activity.getWindow().setAttributes(lp);
        takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * On API 23 and above, if CAMERA is not granted, it requests CAMERA and WRITE_EXTERNAL_STORAGE
     * with code 100 and returns. The photo is then taken from onRequestPermissionsResult once
     * access is granted. Only CAMERA is checked before the request.
     */
    public void takePhoto(Activity activity){
        if(Build.VERSION.SDK_INT>=23){
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                CameraUtil.takePhoto(activity);
            }
        }else{
            CameraUtil.takePhoto(activity);
        }
    }

    /**
     * Opens AlbumsActivity for the UpImage widget named by Global.UpImageId, passing how many
     * images may still be chosen. Does nothing when that id is empty.
     */
    private void pickPhoto(Activity activity){
        if(!IsNullOrEmpty.isEmpty(Global.UpImageId)){
            // The value is the widget's maximum minus the adapter's count plus one. For example, a
            // widget allowing 9 images whose adapter holds 4 items gives 9 - 4 + 1 = 6.
            int maxNum=((UpImageView)mMapView.get(Global.UpImageId)).getMaxNum() - ((UpImageView) mMapView.get(Global.UpImageId)).getAdapter().getCount()+1;
            Intent intent=new Intent(activity,AlbumsActivity.class);
            // The count is passed as a string. onActivityResult treats a result code equal to
            // ALBUM as an album pick.
            intent.putExtra("num",""+maxNum);
            intent.putExtra("album",ALBUM);
            activity.startActivityForResult(intent,SELECT_IMAGE_RESULT_CODE);
        }
    }

    /**
     * Builds a fresh InitNavigation over the title-bar views and the shared mMap, passes it
     * isPage, and draws the title bar. It then applies main_color to llInput using the same
     * "#"-and-length check as the handler.
     */
    public void setInitNavigation(Activity activity, LinearLayout llBack, TextView tvCenter, TextView tvRight, ImageView ivRight,
                                  NavigationEntity navigationEntity, Map mMap, RelativeLayout rlTopcontainer, TextView tvLine) {
        initNavigation = new InitNavigation(activity, llBack, tvCenter, tvRight, ivRight, navigationEntity, mMap, rlTopcontainer, tvLine);
        initNavigation.setIsPage(isPage);  //把isPage传给initNavigation
        initNavigation.initTitleBar();
        if (navigationEntity != null) {
            String main_color = navigationEntity.getMain_color();
            if (!IsNullOrEmpty.isEmpty(main_color) && main_color.startsWith("#") && main_color.length() > 6) {
                llInput.setBackgroundColor(Color.parseColor(main_color));
            }
        }
    }

    /**
     * Clears the container and rebuilds the form from data. Each TestViewEntity becomes a
     * horizontal row with an optional title followed by its widgets, and a 1-pixel divider follows
     * each row. A row with an empty title draws only Radio widgets; a titled row supports the full
     * widget set. upimageId starts empty, and the field mMapView is replaced by the map passed in.
     */
    public void initView(Activity activity, LinearLayout llcontainer, List<TestViewEntity> data, int width, View llInput, Map mMap, final Map<String, MapObject> mMapView) throws JSONException {
        llcontainer.removeAllViews();
        this.upimageId = new ArrayList<>();
        this.mMapView = mMapView;
        for (int i = 0; i < data.size(); i++) {  //第一层循环为每行添加
            LinearLayout layout = new LinearLayout(activity);
            // Every row is at least 50dp tall, even when its height is MATCH_PARENT.
            layout.setMinimumHeight(DisplayUtil.dip2px(activity, 50));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = width;

            // Only the row's first widget decides the height, so each row needs at least one
            // widget. Button, TextArea and UpImage rows keep MATCH_PARENT so their content can
            // grow; every other row is fixed at 50dp.
            if (!data.get(i).getWidget().get(0).getWidget().equals("Button") && !data.get(i).getWidget().get(0).getWidget().equals("TextArea") && !data.get(i).getWidget().get(0).getWidget().equals("UpImage")) {
                layoutParams.height = DisplayUtil.dip2px(activity, 50);
            }
            layout.setLayoutParams(layoutParams);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // The title is added before any widget so it sits at the left edge of the row.
            drawText(activity, data, i, layout);
            int viewWidth = 0;
            String gap = data.get(i).getGap();
            List<WidgetEntity> viewLists = data.get(i).getWidget();

            // With a width of 1080 px, a single widget gets 1080*5/6 = 900 px minus 15dp. Three
            // widgets with the gap "-" get 900/3 - 1*20 = 280 px each. Integer division truncates
            // at each step, and gap must be non-null whenever a row has more than one widget.
            if (viewLists.size() == 1) {
                viewWidth = width * (6 - 1) / 6 - DisplayUtil.dip2px(activity, 15);
            } else {
                if (gap.length() > 0) {
                    viewWidth = width * (6 - 1) / 6 / viewLists.size() - (gap.length() * 20);
                } else {
                    viewWidth = width * (6 - 1) / 6 / viewLists.size();
                }
            }

            if (viewLists != null) {   //添加当前行单个块布局
                for (int j = 0; j < viewLists.size(); j++) {
                    WidgetEntity entitys = viewLists.get(j);
                    // An empty title selects the title-less branch, which handles only Radio. A
                    // non-empty Radio value is stored in mMap before the user makes any choice.
                    if (data.get(i).getTitle().equals("") || data.get(i).getTitle().length() == 0) {
                        if (viewLists.get(j).getWidget().equals("Radio")) {
                            DefineRadioView defineRadioView = new DefineRadioView(activity, entitys, mMap, initNavigation, "");
                            if (!IsNullOrEmpty.isEmpty(entitys.getValue())) {
                                mMap.put(entitys.getId(), entitys.getValue());
                                initNavigation.updateMap(mMap);
                            }
                            layout.addView(defineRadioView);
                        }
                    } else {
                        // Input adds an EditView, followed by a single-line label showing the unit
                        // when the widget has one.
                        if (viewLists.get(j).getWidget().equals("Input")) {
                            layout.addView(new EditView(activity, data.get(i), i, j, viewLists, mMap, initNavigation));

                            if (!IsNullOrEmpty.isEmpty(viewLists.get(j).getUnit())) {
                                TextView tvUnit = new TextView(activity);
                                tvUnit.setText(viewLists.get(j).getUnit());
                                tvUnit.setSingleLine(true);
                                layout.addView(tvUnit);
                            }
                        } else if (viewLists.get(j).getWidget().equals("Password")) {
                            layout.addView(new PasswordView(activity, i, j, viewLists, mMap, initNavigation));
                        } else if (viewLists.get(j).getWidget().equals("SingleSelect")) {
                            // SingleSelect and MultiSelect are drawn only when their select data
                            // is present; otherwise the slot stays empty.
                            if (!IsNullOrEmpty.isEmpty(viewLists.get(j).getSelect())) {
                                DefineSingleSelect dss = new DefineSingleSelect(activity, entitys, viewWidth, true, "", "", mMap, initNavigation, 0, true);
                                layout.addView(dss);
                                // Registering the view lets onActivityResult or the choosehouse
                                // receiver later write the chosen text into it by id.
                                mMapView.put(entitys.getId(), dss);
                            }
                        } else if (viewLists.get(j).getWidget().equals("MultiSelect")) {
                            if (!IsNullOrEmpty.isEmpty(viewLists.get(j).getSelect())) {
                                DefineMultiSelect dms = new DefineMultiSelect(activity, entitys, viewWidth, true, "", "", mMap, initNavigation, 0, true);
                                layout.addView(dms);
                                mMapView.put(entitys.getId(), dms);
                            }
                        } else if (viewLists.get(j).getWidget().equals("TextArea")) {
                            // TextArea reuses EditView as a top-aligned, multi-line field. Its
                            // height is the widget's height in dp, or 50dp when that height is
                            // zero or less, and its width is the five-sixths column minus 10dp.
                            EditView editView = new EditView(activity, data.get(i), i, j, viewLists, mMap, initNavigation);
                            editView.setGravity(Gravity.TOP);
                            editView.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                            editView.setHorizontallyScrolling(false);
                            editView.setSingleLine(false);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            if (viewLists.get(j).getHeight() > 0) {
                                params.height = DisplayUtil.dip2px(activity, viewLists.get(j).getHeight());
                            } else {
                                params.height = DisplayUtil.dip2px(activity, 50);
                            }

                            params.width = width * (6 - 1) / 6 - DisplayUtil.dip2px(activity, 10);
                            editView.setLayoutParams(params);
                            editView.setText(viewLists.get(j).getValue());
                            layout.addView(editView);
                        } else if (viewLists.get(j).getWidget().equals("RoomCode")) {
                            DefineRoomCode roomCode = new DefineRoomCode(activity, entitys, viewWidth, true, "", "", mMap, initNavigation, 0, true);
                            layout.addView(roomCode);
                            mMapView.put(entitys.getId(), roomCode);

                        } else if (viewLists.get(j).getWidget().equals("Text")) {
                            // Text shows the value through BaseButton and also puts it directly
                            // into mMap, so the value is submitted without any user input.
                            BaseButton base = new BaseButton(activity, i, j, viewLists, gap, true, R.color.main_color);
                            base.setText(viewLists.get(j).getValue());
                            base.setWidth(width);
                            base.setPadding(0, 4, 0, 0);
                            mMap.put(viewLists.get(j).getId(), viewLists.get(j).getValue());
                            initNavigation.updateMap(mMap);
                            layout.addView(base);
                        } else if (viewLists.get(j).getWidget().equals("KeywordSelect")) {
                            DefineKeyWordSelect defineKeyWordSelect = new DefineKeyWordSelect(activity, entitys, viewWidth, true, "", "", mMap, initNavigation, 0, true);
                            layout.addView(defineKeyWordSelect);
                            mMapView.put(entitys.getId(), defineKeyWordSelect);
                        } else if (viewLists.get(j).getWidget().equals("Button")) {
                            // A Button widget removes everything already in the row, including the
                            // title, and leaves a single ActionButton built from the whole data
                            // list.
                            layout.removeAllViews();
                            layout.addView(new ActionButton(activity, i, j, data, mMap));
                        } else if (viewLists.get(j).getWidget().equals("Calendar")) {
                            DefineCalendarView defineCalendarView = new DefineCalendarView(activity, entitys, viewWidth, true, mMap, null, initNavigation, "", "", 0, true);
                            layout.addView(defineCalendarView);
                            mMapView.put(entitys.getId(), defineCalendarView);
                        } else if (viewLists.get(j).getWidget().equals("HourMinute")) {
                            DefineTimeView defineTimeView = new DefineTimeView(activity, entitys, viewWidth, true, mMap, initNavigation, "", "", 0, true);
                            layout.addView(defineTimeView);
                            mMapView.put(entitys.getId(), defineTimeView);
                        } else if (viewLists.get(j).getWidget().equals("DepartmentSelect")) {
                            DefineDepartmentSelectView departmentSelect = new DefineDepartmentSelectView(activity, entitys, viewWidth, true, "", "", mMap, initNavigation, 0, true);
                            layout.addView(departmentSelect);
                            mMapView.put(entitys.getId(), departmentSelect);
                        } else if (viewLists.get(j).getWidget().equals("UserSelect")) {
                            DefineUserSelectView userSelect = new DefineUserSelectView(activity, entitys, viewWidth, true, "", "", mMap, initNavigation, 0, true);
                            layout.addView(userSelect);
                            mMapView.put(entitys.getId(), userSelect);
                        } else if (viewLists.get(j).getWidget().equals("RegionSelect")) {
                            DefineRegionSelectView regionSelectView = new DefineRegionSelectView(activity, entitys, viewWidth, true, "", "", mMap, initNavigation, 0, true);
                            layout.addView(regionSelectView);
                            mMapView.put(entitys.getId(), regionSelectView);
                        } else if (viewLists.get(j).getWidget().equals("SingleSelectImage")) {
                            // The row is resized to the image height plus 12dp. The view is keyed
                            // in mMapView so the 26742/2152 result in onActivityResult can update
                            // it.
                            Single_NetImageView single_netImageView = new Single_NetImageView(activity, entitys);
                            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    DisplayUtil.dip2px(activity, entitys.getHeight() + 12));
                            single_netImageView.setLayoutParams(linearLayoutParams);
                            mMapView.put(entitys.getId(), single_netImageView);
                            mMap.put(entitys.getId(), entitys.getValue());
                            layout.getLayoutParams().height = DisplayUtil.dip2px(activity, entitys.getHeight() + 12);
                            layout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                            layout.addView(single_netImageView);
                        } else if (viewLists.get(j).getWidget().equals("CommunitySelect")) {
                            DefineCommunitySelectView defineCommunitySelectView = new DefineCommunitySelectView(activity, entitys, viewWidth, true, "", "", mMap, initNavigation, 0, true);
                            layout.addView(defineCommunitySelectView);
                            mMapView.put(entitys.getId(), defineCommunitySelectView);
                        } else if (viewLists.get(j).getWidget().equals("MapLocation")) {
                            // 经纬度选择
                            if (viewLists.get(j).is_auto()) {
                                // 自动获取经纬度，放入提交的数据中
                                DefineBaseButton defineBaseButton = new DefineBaseButton(activity, entitys, viewWidth, true, "", "", mMap, initNavigation, 0, false);
                                // Uses the Global coordinates when both are set; otherwise it
                                // starts location and reads getLatitude and getLongitude straight
                                // away. The text shows latitude:longitude, while mMap receives
                                // JSON with longitude first, such as
                                // {"longitude":"116.4","latitude":"39.9"}.
                                if (Global.Longitude != null && Global.Latitude != null) {
                                    defineBaseButton.setText(Global.Latitude + ":" + Global.Longitude);
                                    defineBaseButton.setTextColor(getResources().getColor(R.color.main_color));
                                    mMap.put(viewLists.get(j).getId(), "{\"longitude\":" + "\"" + Global.Longitude + "\"" + ",\"latitude\":" + "\"" + Global.Latitude + "\"" + "}");
                                    initNavigation.updateMap(mMap);
                                } else {
                                    startLocation();
                                    defineBaseButton.setText(getLatitude() + ":" + getLongitude());
                                    mMap.put(viewLists.get(j).getId(), "{\"longitude\":" + "\"" + getLongitude() + "\"" + ",\"latitude\":" + "\"" + getLatitude() + "\"" + "}");
                                    initNavigation.updateMap(mMap);
                                }
                                // Clicks are turned off, and this button is not added to mMapView,
                                // so no result is routed back to it.
                                defineBaseButton.setClickable(false);
                                layout.addView(defineBaseButton);
                            } else {
                                DefineMapLocation mapLocation = new DefineMapLocation(activity, entitys, viewWidth, true, "", "", mMap, initNavigation, 0, true);
                                layout.addView(mapLocation);
                                mMapView.put(entitys.getId(), mapLocation);
                            }
                        } else if (viewLists.get(j).getWidget().equals("Choose")) {
                            DefineChooseHouse chooseHouse = new DefineChooseHouse(activity, entitys, viewWidth, true, "", "", mMap, initNavigation, 0, true);
                            layout.addView(chooseHouse);
                            mMapView.put(entitys.getId(), chooseHouse);
                        } else if (viewLists.get(j).getWidget().equals("Bound")) {
                            DefineBoundView boundView = new DefineBoundView(activity, entitys, viewWidth, true, "", "", mMap, initNavigation, 0, true);
                            layout.addView(boundView);
                            mMapView.put(entitys.getId(), boundView);
                        } else if (viewLists.get(j).getWidget().equals("UpImage")) {
                            // The value must be a JSON array of strings, like ["a.jpg","b.jpg"],
                            // to produce network images. An empty value, "[]", or anything not
                            // wrapped in brackets gives an empty list.
                            String jsonString = viewLists.get(j).getValue();
                            List<InputImageEntity> lists = new ArrayList<>();

                            if (!IsNullOrEmpty.isEmpty(jsonString) && !jsonString.equals("[]") && jsonString.startsWith("[") && jsonString.endsWith("]")) {
                                List<String> values = JSON.parseArray(jsonString, String.class);
                                //网络数据->接口，每次进来都是全新的数据，so，先清空一遍，再重新插入
                                Global.imageUriList.clear();
                                // Every UpImage widget with values clears and refills the same
                                // Global.imageUriList, so that list ends up holding the URLs of
                                // the last such widget built.
                                if (values != null && values.size() > 0) {
                                    for (int k = 0; k < values.size(); k++) {
                                        InputImageEntity entity = new InputImageEntity();
                                        entity.setType(2);  //网络图片类型
                                        entity.setValue(values.get(k)); //网络图片
                                        lists.add(entity);
                                        Global.imageUriList.add(values.get(k));
                                    }
                                }
                            }
                            // The adapter receives this activity, llInput, whether the album is
                            // forbidden, the widget id and the image limit.
                            InputUpImageAdapter adapter = new InputUpImageAdapter(activity, lists, width, this, llInput,
                                    viewLists.get(j).isForbid_album(), entitys.getId(), entitys.getImage_num());
                            adapter.isVisible = true;
                            UpImageView upImageView = new UpImageView(activity, adapter, entitys.getImage_num(), width, entitys.getImage_width());
                            mMapView.put(entitys.getId(), upImageView);
                            upimageId.add(entitys.getId());
                            // drawView() builds the view that is actually added to the row, while
                            // mMapView holds the UpImageView itself.
                            layout.addView(upImageView.drawView());

                        } else if (viewLists.get(j).getWidget().equals("FiveStar")) {
                            // FiveStar and SinglePicker are not registered in mMapView, so results
                            // from other screens cannot be routed back to them by id.
                            DefineRatingBar defineRatingBar = new DefineRatingBar(activity, entitys, mMap, viewWidth, 50);
                            layout.addView(defineRatingBar.initRatingBarView());
                        } else if (viewLists.get(j).getWidget().equals("SinglePicker")) {
                            DefineSinglePicker defineSinglePicker = new DefineSinglePicker(activity, entitys, viewWidth, mMap, null, true, initNavigation, "", "", 0, true);
                            layout.addView(defineSinglePicker);
                        }
                    }

                    // A gap label goes between widgets but not after the last one. Labels after
                    // the second and later widgets are coloured by that widget's is_must flag; the
                    // label after the first widget keeps the default colour.
                    if (!IsNullOrEmpty.isEmpty(data.get(i).getGap()) && j < (viewLists.size() - 1)) {
                        TextView gapView = new TextView(activity);
                        gapView.setText(data.get(i).getGap());
                        if (j > 0) {
                            if (viewLists.get(j).is_must()) {
                                gapView.setTextColor(activity.getResources().getColor(R.color.font_text3));
                            } else {
                                gapView.setTextColor(activity.getResources().getColor(R.color.font_text));
                            }
                        }
                        layout.addView(gapView);
                    }
                }
            }
            llcontainer.addView(layout);
            // Adds a divider between rows; the check below adds one more after the last row.
            if (i < (data.size() - 1)) {
                TextView textView = new TextView(activity);
                textView.setWidth(width);
                textView.setHeight(1);
                textView.setBackgroundResource(R.color.lineColor);
                llcontainer.addView(textView);
            }

            // After the last row, adds a closing divider when that row does not start with a
            // Button.
            if (i == data.size() - 1 && !data.get(data.size() - 1).getWidget().get(0).getWidget().equals("Button")) {
                TextView textView = new TextView(activity);
                textView.setWidth(width);
                textView.setHeight(1);
                textView.setBackgroundResource(R.color.lineColor);
                llcontainer.addView(textView);
            }
        }
    }

    /**
     * Returns the adapter's JSON string of network images for the UpImage widget with this key.
     * The key must map to an UpImageView in mMapView.
     */
    public String getNetImageUrl(String key) {
        return ((UpImageView) mMapView.get(key)).getAdapter().getNetImageJsonString();
    }

    /**
     * Maps each UpImage id from the last initView to its network-image JSON. The map is empty when
     * there are no such widgets.
     */
    public Map<String, String> getAllUrlMap() {
        Map<String, String> map = new HashMap();
        if (upimageId != null && upimageId.size() > 0) {
            for (int i = 0; i < upimageId.size(); i++) {
                map.put(upimageId.get(i), getNetImageUrl(upimageId.get(i)));
            }
        }
        return map;
    }

    /**
     * Maps each UpImage id to the files that getSingleFiles produces from that widget's local
     * images.
     */
    public Map<String, File[]> getAllFileMap() {

        Map<String, File[]> map = new HashMap<>();
        if (upimageId != null && upimageId.size() > 0) {
            for (int i = 0; i < upimageId.size(); i++) {
                map.put(upimageId.get(i), getSingleFiles(upimageId.get(i)));
            }
        }
        return map;
    }

    /**
     * For each local image of the widget, getimage is called with a target path in Eall/upload/ on
     * external storage. The returned files are placed in the array in adapter order.
     */
    public File[] getSingleFiles(String key) {


        File[] files = null;
        UpImageView upImageView = (UpImageView) mMapView.get(key);
        // The widget's image width is passed to getimage for every file.
        int picwidth = upImageView.getImageWidth();

        if (upImageView != null) {
            files = new File[upImageView.getAdapter().getLocalImages().size()];
            List<InputImageEntity> lists = upImageView.getAdapter().getLocalImages();
            if (lists != null && lists.size() > 0) {
                for (int i = 0; i < lists.size(); i++) {

                    File file = new File(lists.get(i).getValue());
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // The upload directory is created on demand before any target path inside it
                    // is used.
                    String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Eall/upload/";
                    File uploadDir = new File(imagePath);

                    if (!uploadDir.exists()) {
                        uploadDir.mkdirs();
                    }

                    Random random = new Random();
                    random.nextInt();

                    SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                    Date date = new Date();
                    String dataString = dataFormat.format(date);

                    // The name is a 14-digit timestamp followed by a signed random int, which may
                    // include a minus sign, then ".jpg". Two images in the same second are told
                    // apart only by that random part.
                    String name = dataString + random.nextInt() + ".jpg";
                    String path = imagePath + name;

                    // Slot i holds whatever getimage returns for this source path and target path.
                    files[i] = (FileUploadUtil.getimage(file.getAbsolutePath(), path, null, "", "", 1.0d, picwidth));
                }
            }
        }

        return files;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled specially only once data and navigation have loaded. limit_back swallows
        // the key; otherwise a back_action runs through ActionUtil. In both cases the method
        // returns false without calling super, so super.onKeyDown does not get the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && entity != null && navigationEntity != null) {
            if (navigationEntity.isLimit_back()) {  //让返回不生效
                return false;
            } else {
                if (navigationEntity.getBack_action() != null) {
                    new ActionUtil(this, navigationEntity.getBack_action(), llBack, null, mMap, null).ActionClick();
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBoradcastReceiver in onCreate.
        if (myRevicer != null) {
            unregisterReceiver(myRevicer);
        }
        // Clears the image paths that onActivityResult adds, and stops the location updates that
        // auto MapLocation widgets may have started.
        Global.imagePathList.clear();
        stopLocation();
    }

    /**
     * Adds the row title when there is one. Two- and three-character titles are padded with
     * spaces: "ABC" becomes "A  B  C", and "AB" becomes "A", eight spaces, then "B".
     */
    private void drawText(Activity activity, List<TestViewEntity> data, int i, LinearLayout layout) {
        if (!IsNullOrEmpty.isEmpty(data.get(i).getTitle())) {  //初始化头，设置头的样式再装载到布局中
            TextView tv = new TextView(activity);
            String title = data.get(i).getTitle();

            if (title.length() == 3) {
                title = title.substring(0, 1) + "  " + title.substring(1, 2) + "  " + title.substring(2, 3);
            } else if (title.length() == 2) {
                title = title.substring(0, 1) + "        " + title.substring(1);
            }
            tv.setText(title);

            // The title takes at least one sixth of the screen width, matching the widget column
            // math in initView. Its colour comes from the first widget's is_must flag.
            tv.setMinimumWidth(width / 6);
            tv.setGravity(Gravity.TOP | Gravity.LEFT);
            if (data.get(i).getWidget().get(0).is_must()) {
                tv.setTextColor(activity.getResources().getColor(R.color.font_text3));
            } else {
                tv.setTextColor(activity.getResources().getColor(R.color.font_text));
            }
            tv.setPadding(0, 0, 20, 0);
            // FiveStar rows stay vertically centred; every other titled row is top-aligned,
            // replacing the CENTER_VERTICAL that initView set.
            if (data.get(i).getWidget().get(0).getWidget().equals("FiveStar")) {
                layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                layout.setGravity(Gravity.TOP | Gravity.LEFT);
            }
            layout.addView(tv);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshRevicer is registered here and unregistered in onPause. The URI callback is set
        // again because onStop clears it.
        registerRefreshBoradcastReceiver();
        ActionUtil.setURICallBack(callBack);
        // Reloads only when Back_refresh is set and Back_Index is 0, then clears the flag so the
        // next resume does not reload again.
        if (Global.Back_refresh && Global.Back_Index == 0) {
            getTestViewData();
            //刷新完后，重置Back_refresh
            Global.Back_refresh = false;
        }
    }

    /**
     * Reloads the form on "refreshAction" and clears Back_refresh, so a following onResume does
     * not reload a second time.
     */
    BroadcastReceiver refreshRevicer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("refreshAction")) {
                llContainer.removeAllViews();
                getTestViewData();
                Global.Back_refresh = false;
            }
        }
    };

    public void registerRefreshBoradcastReceiver() {
        //注册广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshAction");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
        registerReceiver(refreshRevicer, intentFilter, RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registration made in onResume, so refresh broadcasts are received only while
        // the screen is resumed.
        if (refreshRevicer != null) {
            unregisterReceiver(refreshRevicer);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the static URI callback so that no action reloads this screen while it is
        // stopped.
        ActionUtil.clearURICallBack();
    }

    /**
     * Shows the dialog, then posts actionUri with URLParams plus mapPost. On success,
     * CodeException.DealCode must accept the reply and its "code" must be 0; the reply is then
     * parsed, the title bar is rebuilt and the form redrawn.
     */
    private void getTestViewData() {
        dialog.show();
        final NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                dialog.dismiss();
                // A null reply only closes the dialog; the current form stays as it is.
                if (result == null) {
                    return;
                }
                if (CodeException.DealCode(InputActivity.this, result)) {
                    int code = 0;
                    try {
                        code = new JSONObject(result).optInt("code");
                        // A non-zero code ends the callback silently once DealCode has handled the
                        // reply.
                        if (code != 0) return;
                        testEntity = JsonPaser.parseTestEntity(InputActivity.this, result);
                        entity = testEntity.getData();
                        navigationEntity = testEntity.getNavigation();
                        // TODO: NavuationBar的处理
                        setInitNavigation(InputActivity.this, llBack, tvTitle, tvRight, ivRight, navigationEntity, mMap, rlTopcontainer, tvLine);
                        try {
                            initView(InputActivity.this, llContainer, entity, width, llInput, mMap, mMapView);
                        } catch (JSONException e) {
              NetTool.showExceptionDialog(InputActivity.this, e.getMessage());
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
            // The outer catch covers the "code" read and the parse, and shows the raw reply text
            // in the dialog.
            NetTool.showExceptionDialog(InputActivity.this, result);
                    }
                }
            }

            @Override
            public void success(InputStream result, long total) {

            }
        };
        FailCallback failCallback = msg -> {
            NetTool.showExceptionDialog(InputActivity.this, msg);
            dialog.dismiss();
        };
        HashMap<String, String> param = URLParams.getURLParams(this);
        // putAll lets mapPost entries override URLParams entries that have the same key.
        if (mapPost != null) param.putAll(mapPost);
        try {
            // Exceptions thrown synchronously by start are shown in a dialog; errors that come
            // back asynchronously go to failCallback.
            networkFactory.start(NetworkFactory.POST, actionUri, param, successfulCallback, failCallback);
        } catch (Exception e) {
      NetTool.showExceptionDialog(InputActivity.this, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Lets ActionUtil reload this screen. A non-empty action replaces actionUri and a non-null
     * postMap replaces mapPost before the reload; any value left out keeps its previous setting.
     */
    URICallBack callBack = new URICallBack() {
        @Override
        public void call(String action, HashMap<String, String> postMap) {
            if (!TextUtils.isEmpty(action)) {  //本页用新页面action跳转
                actionUri = action;
            }
            if (postMap != null) {             //本页用到了新页面postMap跳转
                mapPost = postMap;
            }
            getTestViewData();
        }
    };

    public void showBottomPopView() {
        // Anchors the popup described by Global.popEntity on llBottom through the inherited
        // updatePopwindow.
        updatePopwindow(llBottom, Global.popEntity);
    }

    public void uploadAvatar() {
        // Passes llBottom and Global.actionEntity to the inherited UploadCropAvatar.
        UploadCropAvatar(llBottom, Global.actionEntity);
    }

    /**
     * On "choosehouse", writes value into the view registered under id, which must be a TextView,
     * when value is non-empty and that view exists. json is stored in mMap under id even when
     * value is empty.
     */
    BroadcastReceiver myRevicer = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("choosehouse")) {
                String value = intent.getStringExtra("value");
                String json = intent.getStringExtra("json");
                String id = intent.getStringExtra("id");
                if (mMapView != null && !IsNullOrEmpty.isEmpty(value)) {
                    if (mMapView.get(id) != null) {
                        ((TextView) mMapView.get(id)).setText(value);
                        ((TextView) mMapView.get(id)).setTextColor(getResources().getColor(R.color.main_color));
                    }
                }
                mMap.put(id, json);
                initNavigation.updateMap(mMap);
            }
        }
    };

    public void registerBoradcastReceiver() {
        //注册广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("choosehouse");
        registerReceiver(myRevicer, intentFilter, RECEIVER_NOT_EXPORTED);
    }

    /**
     * Routes results back into the form. A result of -1 (RESULT_OK) for SELECT_IMAGE_RESULT_CODE
     * adds one local image, and a result equal to ALBUM adds each selected path. The 26742/2152
     * pair updates a Single_NetImageView. Any other result that carries data writes text into the
     * TextView keyed by id and stores json in mMap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera path is read before any check; it is used when the RESULT_OK branch gets no
        // data URI.
        mImagePath= CameraUtil.getImagePath();
        if(requestCode==SELECT_IMAGE_RESULT_CODE &&resultCode==-1){
            //获取相机的返回值
            final String imagePath;
            if(data!=null&&data.getData()!=null){
                imagePath=ImageUtils.getFilePathByFileUri(InputActivity.this,data.getData());
            }else{
                imagePath=mImagePath;
            }
            // The path also goes into Global.imagePathList, which onDestroy clears.
            Global.imagePathList.add(imagePath);
            InputImageEntity entity=new InputImageEntity();
            entity.setType(1);
            entity.setValue(imagePath);
            List<InputImageEntity> list=new ArrayList();
            list.add(entity);
            // The image is only shown when an UpImage widget is selected through Global.UpImageId.
            if(!IsNullOrEmpty.isEmpty(Global.UpImageId)){
                ((UpImageView)mMapView.get(Global.UpImageId)).updateView(list);
            }
        }else{
            if(data!=null){
                final List<String> paths;
                if(requestCode==SELECT_IMAGE_RESULT_CODE&&resultCode==ALBUM){
                    //从本地相册选取图片
                    paths= data.getStringArrayListExtra("selectedimages");
                    if(paths!=null && paths.size()>0){
                        List<InputImageEntity> list=new ArrayList();
                        for(int i=0;i<paths.size();i++){
                            InputImageEntity entity=new InputImageEntity();
                            entity.setType(1);
                            entity.setValue(paths.get(i));
                            list.add(entity);
                            Global.imagePathList.add(paths.get(i));
                        }
                        if(!IsNullOrEmpty.isEmpty(Global.UpImageId)){
                            ((UpImageView)mMapView.get(Global.UpImageId)).updateView(list);
                        }
                    }
                }else if(requestCode==26742 && resultCode==2152){
                    //单选图片控件的返回值
                    String value = data.getStringExtra("value");
                    // The view under id must be a Single_NetImageView, and json is stored in mMap.
                    String id = data.getStringExtra("id");
                    String json=data.getStringExtra("json");
                    ((Single_NetImageView)mMapView.get(id)).setSingleView(value);
                    mMap.put(id, json);

                }else{
                    String value = data.getStringExtra("value");
                    String id = data.getStringExtra("id");
                    String json=data.getStringExtra("json");
                    String name=data.getStringExtra("name");
                    String placeHolder=data.getStringExtra("placeHolder");
                    // The text falls back from value in main_color, to name in font_text, to
                    // placeHolder in font_text2. A result without an id changes nothing.
                    if(!IsNullOrEmpty.isEmpty(id) && mMapView!=null){
                        if(!IsNullOrEmpty.isEmpty(value)){
                            ((TextView)mMapView.get(id)).setText(value);
                            ((TextView)mMapView.get(id)).setTextColor(getResources().getColor(R.color.main_color));
                        }else if(!IsNullOrEmpty.isEmpty(name)){
                            ((TextView)mMapView.get(id)).setText(name);
                            ((TextView)mMapView.get(id)).setTextColor(getResources().getColor(R.color.font_text));
                        }else{
                            ((TextView)mMapView.get(id)).setText(placeHolder);
                            ((TextView)mMapView.get(id)).setTextColor(getResources().getColor(R.color.font_text2));
                        }
                        mMap.put(id, json);
                        initNavigation.updateMap(mMap);
                    }
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 comes from takePhoto and 101 from the album choice in the popup. On a grant,
        // the action resumes on EallApplication's current activity; otherwise permissionsTip shows
        // a message. Only the first result is checked, which for code 100 is CAMERA.
        switch(requestCode){
            case  100:
                if(grantResults.length>0 && grantResults[0] ==PackageManager.PERMISSION_GRANTED){
                    CameraUtil.takePhoto(EallApplication.getInstance().getActivity());
                }else{
                    DialogUtils.permissionsTip("必须拥有拍照权限才能正常使用",this);
                }
                break;
            case 101:
                if(grantResults.length>0 && grantResults[0] ==PackageManager.PERMISSION_GRANTED){
                    pickPhoto(EallApplication.getInstance().getActivity());
                    takePhotoPopWin.dismiss();
                }else{
                    DialogUtils.permissionsTip("必须拥有存储权限才能正常使用",this);
                }
                break;
        }
    }
}
