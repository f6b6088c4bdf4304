/*
 * Lets the user record a video with the camera app or pick one from the gallery, shows a thumbnail
 * of it, and uploads it in two network steps. onClick checks permissions and starts the capture or
 * pick activity. onActivityResult stores the chosen file's path and thumbnail in fields, adds the
 * duration for picked videos, and enables the upload button. startUploadVideo posts these details
 * with the intent's postMap to the baseUri extra to get a target uri and form parameters.
 * uploadVideo then sends the file there, and on code 0 it copies back_index to Global and may
 * close the screen.
 */
package com.dalmevio.chowglorious.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.DialogUtils;
import com.dalmevio.chowglorious.util.FileUploadUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.util.PictureUtils;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传视频界面
 */

public class UploadVideoActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "UploadVideoActivity";
    LinearLayout llVideo;
    Button btStartupload;
    LinearLayout llBack;
    ImageView ivRight;
    TextView tvRight;
    LinearLayout llRight;
    TextView tvTitle;
    RelativeLayout rlTopcontainer;
    ImageView ivCamera;
    ImageView ivAlbum;
    ImageView ivImage;
    ImageView ivDelete;
    TextView tvVideoName;
    ProgressBar progressBar;

    private static final int VIDEO_CAPTURE0 = 0;   //照相上传标记
    private static final int VIDEO_CAPTURE1 = 1;   //本地上传标记
    private Bitmap bitmap = null;
    /**
     * Set in onActivityResult and read when the upload button is pressed; null until a video is
     * chosen.
     */
    private String path = null;
    /**
     * Comes from the action extra and may be shortened in init; it is copied to Global.Back_Index
     * after a code-0 upload.
     */
    public int back_index;
    private ActionEntity actionEntity;
    private String firstUrl;
    /**
     * Duration in whole seconds, sent as file_time; only the gallery branch of onActivityResult
     * sets it, so it is 0 until a picked video has been read.
     */
    private int video_time;
    /**
     * Extra form fields from the launching intent, copied into the first request in getUploadUrl.
     */
    Map<String,String> postMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadvideo);
        // Fills the view fields through UploadVideoActivity$$ViewInjector, so it has to follow
        // setContentView.
        ButterKnife.inject(this);
        initTitleBar(getResources().getString(R.string.upload_video));
        initSharePrefrence();
        init();
    }

    /**
     * Wires the clicks, hides the video panel and greys out the upload button until a video is
     * chosen, then reads the launch extras; the action extra must be present because its back
     * index is read at once.
     */
    private void init() {
        ivCamera.setOnClickListener(this);
        ivAlbum.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        btStartupload.setOnClickListener(this);
        llVideo.setVisibility(View.GONE);
        ivDelete.setVisibility(View.VISIBLE);
        btStartupload.setBackgroundColor(getResources().getColor(R.color.font_text2));
        btStartupload.setClickable(false);

        actionEntity = (ActionEntity) getIntent().getSerializableExtra("action");
        back_index = actionEntity.getBack_index();
        // back_index + "" is never empty, so only the nonzero test decides; a nonzero value longer
        // than one character loses its first character. Example: 12 gives "2", so 2; 305 gives
        // "05", so 5; 7 stays 7.
        if (!IsNullOrEmpty.isEmpty(back_index + "") && back_index != 0) {
            String back_str = actionEntity.getBack_index() + "";
            if (!back_str.equals("0")) {
                if (back_str.length() > 1) {
                    String back_str2 = back_str.substring(1);
                    back_index = Integer.parseInt(back_str2);
                }
            }
        }
        firstUrl = getIntent().getStringExtra("baseUri");
        postMap = (Map<String,String>) getIntent().getSerializableExtra("postMap");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the preview and disables the button; path keeps its last value until
            // onActivityResult sets a new one.
            case R.id.iv_delete:
                llVideo.setVisibility(View.GONE);
                btStartupload.setBackgroundColor(getResources().getColor(R.color.font_text2));
                btStartupload.setClickable(false);
                break;
            case R.id.iv_camera:
                // Only the camera permission is checked, but camera and both storage permissions
                // are requested under code 2; onRequestPermissionsResult starts the capture if the
                // first of them is granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            2);
                } else {
                    Intent cIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    startActivityForResult(cIntent, VIDEO_CAPTURE0);
                }
                break;
            case R.id.iv_album:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.
                        WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            3);

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Intent lIntent = new Intent(Intent.ACTION_PICK);
                        lIntent.setType("video/*");
                        startActivityForResult(lIntent, VIDEO_CAPTURE1);
                    } else {
                        Intent lIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(lIntent, VIDEO_CAPTURE1);
                    }
                }
                break;
            case R.id.bt_startupload:
                startUploadVideo(path);
                break;
        }
    }

    /**
     * The synchronized lock covers only creating and starting the worker thread, not the network
     * calls made in it.
     */
    public synchronized void startUploadVideo(String path) {
        final File file = path == null ? null : new File(path);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The empty check runs on the worker thread, and the dialog is posted back to the
                // UI thread because it touches views.
                if(IsNullOrEmpty.isEmpty(path)){
                    runOnUiThread(() -> NetTool.showExceptionDialog(UploadVideoActivity.this,"找不到视频路径"));
                }else{
                    getUploadUrl(firstUrl, path,file);
                }
            }
        }.start();
    }

    /**
     * 获取上传视频网址及参数
     */
    private void getUploadUrl(final String url, final String filename,final File file) {
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback callback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                // An empty reply is dropped without any message.
                if (IsNullOrEmpty.isEmpty(result)) {
                    return;
                }
                checkVersion(result);
                boolean accepted = CodeException.DealCode(UploadVideoActivity.this, result);
                if (accepted) {
                    String uri = null;
                    Map<String, Object> param = new HashMap<String, Object>();
                    // A reply of exactly {} skips parsing, so uploadVideo gets a null uri and
                    // empty parameters.
                    if(!IsNullOrEmpty.isEmpty(result)&&!result.equals("{}")){
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject data = object.getJSONObject("data");
                            // optString gives an empty string when data has no uri.
                            uri = data.optString("uri");
                            // Every key of data.param is copied as a string into the form fields
                            // of the second request.
                            JSONObject map = data.getJSONObject("param");
                            Iterator<String> iterator = map.keys();
                            String key;
                            while (iterator.hasNext()){
                                   key = iterator.next();
                                   param.put(key,map.getString(key));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply without data or data.param ends here: the raw reply is shown
                            // and nothing is uploaded.
                            NetTool.showExceptionDialog(UploadVideoActivity.this, result);
                            return;
                        }
                    }
                    // Delete stays hidden from here on until uploadVideo gets a non-zero code or a
                    // new video is chosen.
                    ivDelete.setVisibility(View.GONE);
                    uploadVideo(uri, param,file);   //文件上传
                }
            }

            @Override
            public void success(InputStream inputStream, long length) {
            }
        };
        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String error) {
                NetTool.showExceptionDialog(UploadVideoActivity.this, error);
            }
        };

        // Size stays 0 if getFileSizes throws, and the request is still sent.
        long size = 0;
        try {
            size = FileUploadUtil.getFileSizes(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // postMap is copied so that the token and file fields added below don't go into the map
        // taken from the intent.
        Map<String, String> hashMap=new HashMap<>();
        Set<String> keys=postMap.keySet();
        for(String key:keys){
            hashMap.put(key,postMap.get(key));
        }
        // initSharePrefrence is called again right before the inherited token field is read.
        initSharePrefrence();
        hashMap.put("token", token);
        // file_name carries the full local path, and file_time the duration in seconds.
        hashMap.put("file_name", filename);
        hashMap.put("file_size", size + "");
        hashMap.put("file_time", video_time + "");
        // The reply goes to callback, which can start the file upload, or to failCallback, which
        // only shows the error.
        networkFactory.start(NetworkFactory.POST, url, hashMap, callback, failCallback);
    }


    /**
     * 上传单个视频
     */
    private void uploadVideo(String url, Map<String, Object> hashMap, File file) {
        // post_file gets the progress bar and the name label together with the target uri, the
        // parameters from the first reply and the file, which is sent under the form field name
        // file.
        OkhttpFactory.getInstance().post_file(this, progressBar, tvVideoName, url, hashMap, file, new SuccessfulCallback() {
            @Override
            public void success(String result) throws JSONException {
                if (IsNullOrEmpty.isEmpty(result)) {
                    return;
                }
                Log.d("结果:", result);
                boolean accepted = CodeException.DealCode(UploadVideoActivity.this, result);
                if (accepted) {
                    // After any accepted reply the button stays disabled, so the file can't be
                    // sent again until a new video is chosen.
                    btStartupload.setBackgroundColor(getResources().getColor(R.color.font_text2));
                    btStartupload.setClickable(false);
                    ivDelete.setVisibility(View.GONE);
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    // On code 0, Global.Back_Index and Back_refresh are set and the screen closes
                    // only if back_index is above 0; otherwise it stays open with the button
                    // disabled.
                    if (code == 0) {
                        Global.Back_Index = back_index;
                        Global.Back_refresh = true;
                        if (Global.Back_Index > 0) {
                            finish();
                        }
                    }else{
                        // Any other code shows the raw reply, labels the video as failed and shows
                        // delete again.
                        NetTool.showExceptionDialog(UploadVideoActivity.this, result);
                        tvVideoName.setText("上传失败");
                        ivDelete.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void success(InputStream inputStream, long length) {

            }
        }, new FailCallback() {
            @Override
            public void fail(String error) {
                // Transport errors only show a dialog; the button and delete icon keep their
                // state.
                NetTool.showExceptionDialog(UploadVideoActivity.this, error);
            }
        }, "file");
    }

    /*
    * 拍摄或选择视频后的回调
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = null;
        // The button is enabled and delete shown as soon as data is non-null, before resultCode is
        // checked.
        if (data != null) {
            btStartupload.setBackgroundColor(getResources().getColor(R.color.main_color));
            btStartupload.setClickable(true);
            ivDelete.setVisibility(View.VISIBLE);
            if (resultCode == RESULT_OK) {
                // The camera result uri is queried for its row id, which gives the micro
                // thumbnail, and for the DATA column, which gives the file path; this branch
                // doesn't touch video_time.
                if (requestCode == VIDEO_CAPTURE0) {
                    Uri uri = data.getData();
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    // If the query gives no row, path keeps its earlier value and the preview
                    // panel is not shown.
                    if (cursor != null && cursor.moveToNext()) {
                        int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                        bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                        ivImage.setImageBitmap(bitmap);
                        Log.d("路径：", "filepath==" + path);
                        file = new File(path);
                        try (FileInputStream fis = new FileInputStream(file)) {
                            // Logs available() in kilobytes by integer division, e.g. 2,048,000
                            // bytes logs 2000k; errors opening the file are only printed.
                            Log.d("视频大小：", fis.available() / 1024 + "k");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        llVideo.setVisibility(View.VISIBLE);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else if (requestCode == VIDEO_CAPTURE1) {
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();//获得视频的uri
                    // Build.VERSION.SDK is the API level as a string; from KitKat on,
                    // PictureUtils.getPath_above19 resolves the path, and below that
                    // getFilePath_below19 does.
                    if (Integer.valueOf(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.KITKAT) {
                        String path_video = uri.getPath();
                        path = PictureUtils.getPath_above19(this, uri);
                    } else {//4.4一下系统调用方法
                        path = PictureUtils.getFilePath_below19(this, uri);
                    }
                    file = new File(path);
                    // path is replaced by the File's own form of the resolved path, which is what
                    // gets uploaded.
                    path = file.getPath();
                    Log.d("视频路径：", file.getPath());

                    try (FileInputStream fis = new FileInputStream(file)) {
                        Log.d("视频大小：", fis.available() / 1024 + "k");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The retriever gives a frame for the thumbnail and the duration in
                    // milliseconds as text; errors on release are only printed.
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(file.getAbsolutePath());
                    bitmap = mmr.getFrameAtTime();
                    String time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("时长：", "duration==" + time);
                    // Whole seconds by integer division, e.g. "12500" gives 12; a missing duration
                    // gives 0.
                    video_time = time == null ? 0 : Integer.parseInt(time) / 1000;
                    ivImage.setImageBitmap(bitmap);
                    llVideo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Resolves a file or content uri to a File. For file uris the decoded path is matched against
     * the image store's DATA column, and a found id is only printed. Content uris read the DATA
     * column of the first row. Other schemes are logged and give null, as does a file uri without
     * a path.
     */
    public File getFileByUri(Uri uri) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                // Each matching row overwrites path and index, so the last row wins; with no match
                // the decoded path is kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);

                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                cur.close();
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            // If the cursor has no row, path stays null.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();

            return new File(path);
        } else {
            Log.i(TAG, "Uri Scheme:" + uri.getScheme());
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 3 and 2 match the requests onClick makes for the album and the camera, and only
        // the first entry of grantResults is checked; an empty array counts as denied.
        switch (requestCode) {
            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Intent lIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    // On grant the external video collection is opened directly, whatever the
                    // Android version.
                    startActivityForResult(lIntent, VIDEO_CAPTURE1);
                } else {
                    // A denial only shows a tip; no picker is started.
                    DialogUtils.permissionsTip("必须允许存储权限才能正常使用此功能!", this);
                }
                return;
            }
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Intent cIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // The capture result comes back to onActivityResult under VIDEO_CAPTURE0, just
                    // as a capture started straight from onClick does.
                    startActivityForResult(cIntent, VIDEO_CAPTURE0);
                } else {
                    DialogUtils.permissionsTip("必须允许相机权限才能正常使用此功能!", this);
                }
                return;
            }
        }
    }
}
