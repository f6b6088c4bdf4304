/*
 * Lets the user edit their nickname, gender and avatar, and posts the changes to the server.
 * initView seeds the fields from the "username", "gender" and "photo" extras and wires the gender
 * toggles and the photo popup. The popup's buttons check runtime permissions and then start the
 * camera or the album; the result comes back through onActivityResult and is stored in mImagePath.
 * Save reads the shared gender and mImagePath state and posts the URLParams values plus the
 * non-empty edits, with an optional image file. When the server returns code 0, it updates the
 * global user name and avatar, pushes them to the IM profile, sets the Global refresh flags and
 * finishes.
 */
package com.dalmevio.chowglorious.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.CameraUtil;
import com.dalmevio.chowglorious.util.Constants;
import com.dalmevio.chowglorious.util.DialogUtils;
import com.dalmevio.chowglorious.util.ImageUtils;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.view.CircularImageView;
import com.dalmevio.chowglorious.view.TakePhotoPopWin;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.tim.uikit.TIMUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code that pickPhoto passes to startActivityForResult. onActivityResult handles only
     * results that come back with this request code.
     */
    public static final int SELECT_IMAGE_RESULT_CODE = 0xc8;
    /**
     * Sent to AlbumsActivity as the "album" extra. onActivityResult also treats a result code
     * equal to this value as a list of chosen paths under "selectedimages".
     */
    public static final int ALBUM = 0xca;
    LinearLayout llBack;
    ImageView ivRight;
    TextView tvRight;
    TextView tv_woman;
    TextView tv_man;
    LinearLayout llRight;

    TextView tvTitle;
    RelativeLayout rlTopcontainer;
    CircularImageView ivUserAvatar;
    ImageButton ibTakePhoto;
    EditText etNickName;
    LinearLayout rbMan;
    LinearLayout rbWoman;
    ImageView iv_man;
    ImageView iv_woman;
    Button btSave;
    /**
     * Rebuilt from mImagePath on every Save click. It is null when no new image was chosen, and
     * then the post carries no file.
     */
    private File file;
    private Map<String, String> map;
    private DisplayImageOptions options;
    /**
     * Starts as the "gender" extra. initMan or initWoman overwrite it with a fixed literal, and
     * Save sends it only when it is non-empty.
     */
    private String gender;
    LinearLayout llAllcontainer;

    private String icon_photo;
    /**
     * Local path of the newly chosen avatar, set only in onActivityResult. While it is empty, Save
     * uploads no image.
     */
    public String mImagePath;

    private String userName;

    TakePhotoPopWin takePhotoPopWin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content to the
        // window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_edituser);
        // Must follow setContentView so the injected ids can be found. Before this call every view
        // field is null.
        ButterKnife.inject(this);
        initSharePrefrence();
        initTitleBar(getString(R.string.edit_userinfo));
        initView();
        // Read once here. Each Save click copies these values into a new map, so the edits from
        // one click never carry into the next.
        final HashMap<String, String> urlParams = URLParams.getURLParams(this);
        btSave.setOnClickListener(view -> {
            map = new HashMap<String, String>();
            map.putAll(urlParams);
            // Only non-empty values are sent. A cleared nickname field leaves "username" out of
            // the request rather than sending an empty value.
            if (!IsNullOrEmpty.isEmpty(gender))
                map.put("gender", gender);
            if (!IsNullOrEmpty.isEmpty(etNickName.getText().toString()))
                map.put("username", etNickName.getText().toString());
            if (!IsNullOrEmpty.isEmpty(mImagePath))
                file = new File(mImagePath);
            else
                file = null;
            SaveUserInfo(map, file);
        });
    }

    private void initView() {
        // The avatar shows the default photo while loading, for an empty URI and on failure. It
        // fades in over 200 ms and is cached in memory and on disk.
        options = new DisplayImageOptions.Builder().displayer(new FadeInBitmapDisplayer(
                200)).cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.mine_default_photo)
                .showImageForEmptyUri(R.drawable.mine_default_photo)
                .showImageOnFail(R.drawable.mine_default_photo).build();

        userName = getIntent().getStringExtra("username");
        gender = getIntent().getStringExtra("gender");
        icon_photo = getIntent().getStringExtra("photo");

        if (!IsNullOrEmpty.isEmpty(icon_photo)) {
            ImageLoader.getInstance().displayImage(icon_photo, ivUserAvatar, options);
        }
        if (!IsNullOrEmpty.isEmpty(userName)) {
            etNickName.setText(userName);
        }
        // Only an incoming value equal to one of the two localized gender strings selects a
        // toggle. Any other value stays in gender and is sent unchanged on save unless the user
        // taps a toggle.
        if (!IsNullOrEmpty.isEmpty(gender)) {
            if (gender.equals(getString(R.string.rb_sex_man))) {
                initMan();
            } else if (gender.equals(getString(R.string.rb_sex_woman))) {
                initWoman();
            }
        }
        rbMan.setOnClickListener(this);
        rbWoman.setOnClickListener(this);


        // The popup's buttons are handled by onClickListener further down, which starts the camera
        // or the album.
        takePhotoPopWin = new TakePhotoPopWin(this, onClickListener,false);
        ibTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopFormBottom();
            }
        });
    }



    private void initMan(){
        iv_man.setImageResource(R.drawable.man_normal);
        iv_woman.setImageResource(R.drawable.woman);
        tv_man.setVisibility(View.VISIBLE);
        tv_woman.setVisibility(View.INVISIBLE);
        // This literal replaces gender and is what Save sends. initView restores the toggle only
        // when the incoming extra equals R.string.rb_sex_man, so that string must match this
        // literal for a saved choice to show again next time.
        gender = "先生";
    }
    private void initWoman(){
        iv_man.setImageResource(R.drawable.man);
        iv_woman.setImageResource(R.drawable.woman_normal);
        tv_man.setVisibility(View.INVISIBLE);
        tv_woman.setVisibility(View.VISIBLE);
        // Mirror of initMan: it swaps the two icons and label visibilities and stores the other
        // literal, which initView compares against R.string.rb_sex_woman.
        gender = "女士";
    }


    //弹出框
    public void showPopFormBottom() {
        // The popup is centred over the root container, and the window is dimmed to alpha 0.9
        // while it is open.
        takePhotoPopWin.showAtLocation(llAllcontainer, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        // A new dismiss listener is set each time the popup is shown, replacing the previous one.
        // It brings the window back to full opacity.
        takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }
    //保存用户资料
    private void SaveUserInfo(Map<String, String> map, File file) {
        // The inherited progress dialog stays up until one of the three callbacks below dismisses
        // it.
        dialog.show();
        UrlManager urlManager = new UrlManager(this);
        String url = urlManager.getSaveUserInfo();
        // The final argument is the multipart form field name for the file. A null file posts only
        // the map.
        OkhttpFactory.getInstance().post_file(this, url, map, file, new SuccessfulCallback() {
            @Override
            public void success(InputStream is, long total) {
                dialog.dismiss();
            }

            @Override
            public void success(String response) throws JSONException {
                dialog.dismiss();
                Log.i("------结果",response);
                // An empty response only closes the dialog. The screen stays open and no message
                // is shown.
                if (IsNullOrEmpty.isEmpty(response)) return;
                JSONObject jsonObject = new JSONObject(response);
                // optInt returns 0 when "code" is absent, so a JSON body without a "code" key also
                // takes the success branch.
                if (jsonObject.optInt("code") == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // 设置用户资料
                    HashMap<String, Object> profile = new HashMap<String, Object>();
                    // The global name and avatar are taken from the server's reply, not from the
                    // text entered here, and are updated before the IM call.
                    Constants.USER_NAME = data.optString("username");
                    Constants.USER_AVATAR = data.optString("uri");
                    profile.put("Tag_Profile_IM_Nick", Constants.USER_NAME);
                    profile.put("Tag_Profile_IM_Image",Constants.USER_AVATAR);
                    TIMUtils.USERNAME = Constants.USER_NAME;
                    // The IM profile update runs asynchronously and its outcome is only logged.
                    // The activity finishes without waiting for it.
                    TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.e("TIMFriendshipManager","onError");
                        }
                        @Override
                        public void onSuccess() {
                            Log.e("TIMFriendshipManager","onSuccess");
                        }
            });
                    // These shared flags are set only on a successful save, so another screen can
                    // tell that it should refresh.
                    Global.Back_Index = 1;
                    Global.Back_refresh=true;
                    EditUserInfoActivity.this.finish();
                } else {
                    // A non-zero code shows a generic failure dialog and keeps the edits on screen
                    // so the user can try again.
                    NetTool.showExceptionDialog(EditUserInfoActivity.this, "保存失败");
                }
            }
        }, new FailCallback() {
            @Override
            public void fail(String e) {
                // Network failures show the message from the HTTP layer, and the screen stays
                // open.
                dialog.dismiss();
                NetTool.showExceptionDialog(EditUserInfoActivity.this,e);
            }
        },"image_file");
    }
    //拍照处理
    private void takePhoto() {
        CameraUtil.takePhoto(this);
    }

    //选图片
    private void pickPhoto() {
        // Asks the album for a single image. "num" is sent as the string "1", and the result
        // arrives with request code SELECT_IMAGE_RESULT_CODE.
        Intent intent = new Intent(this, AlbumsActivity.class);
        intent.putExtra("num", 1 + "");
        intent.putExtra("album", ALBUM);
        startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return takes CameraUtil's current path, which a returned URI below
        // replaces. A cancelled result keeps the earlier choice.
        if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == Activity.RESULT_OK)
            mImagePath = CameraUtil.getImagePath();
        if (requestCode == SELECT_IMAGE_RESULT_CODE
                && resultCode == Activity.RESULT_OK) {
            if (null != data && data.getData() != null) {
                mImagePath = ImageUtils.getFilePathByFileUri(EditUserInfoActivity.this, data.getData());
            }
            ImageLoader.getInstance().displayImage("file://" + mImagePath, ivUserAvatar, options);
        } else if (requestCode == SELECT_IMAGE_RESULT_CODE
                && resultCode == ALBUM) {
            // In this branch only the first selected path is used. An empty or missing list leaves
            // mImagePath and the avatar unchanged.
            List<String> images = data
                    .getStringArrayListExtra("selectedimages");
            if (images != null && images.size() > 0) {
                mImagePath = images.get(0);
                ImageLoader.getInstance().displayImage("file://" + mImagePath, ivUserAvatar, options);

            }
        }

    }

    @Override
    public void onClick(View v) {
        // Tapping a gender toggle updates gender right away. Nothing reaches the server until Save
        // is clicked.
        switch (v.getId()){
            case R.id.man:
                initMan();
                break;
            case R.id.woman:
                initWoman();
                break;
            default:
                break;
        }
    }





    /**
     * Handles the popup's two buttons. On Android M and later, a missing permission triggers a
     * request with code 100 for the camera or 101 for the album, and the popup stays open until
     * onRequestPermissionsResult acts. When the permission is already held, or on older versions,
     * the action starts at once and the popup closes.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // 拍照
                case R.id.btn_take_photo:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(EditUserInfoActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Both camera and storage write are requested, but
                            // onRequestPermissionsResult checks only grantResults[0], the camera
                            // entry.
                            ActivityCompat.requestPermissions(EditUserInfoActivity.this, new String[]{
                                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        }else{
                            takePhoto();
                            takePhotoPopWin.dismiss();
                        }
                    } else {
                        takePhoto();
                        takePhotoPopWin.dismiss();
                    }
                    break;
                // 选图片
                case R.id.btn_pick_photo:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(EditUserInfoActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(EditUserInfoActivity.this, new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                        }else{
                            pickPhoto();
                            takePhotoPopWin.dismiss();
                        }
                    } else {
                        pickPhoto();
                        takePhotoPopWin.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }

    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The codes match the ones passed to requestPermissions above. A denial shows an
        // explanation and leaves the popup open.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == (
                        PackageManager.PERMISSION_GRANTED)) {
                    takePhoto();
                    takePhotoPopWin.dismiss();
                } else {
                    DialogUtils.permissionsTip("必须拥有拍照权限才能正常使用",this);
                }
                break;

            case 101:
                if (grantResults.length > 0 && grantResults[0] == (
                        PackageManager.PERMISSION_GRANTED)) {
                    pickPhoto();
                    takePhotoPopWin.dismiss();
                } else {
                    DialogUtils.permissionsTip("必须拥有存储权限才能正常使用",this);
                }
                break;
        }
    }
}
