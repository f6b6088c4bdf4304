/*
 * Collects photos from the camera or an album picker, lets each one carry an image type, and
 * uploads each pending photo in two network steps with optional watermark settings applied. Picked
 * paths enter dataList through onActivityResult and updateListView. The upload button checks
 * types, then UploadImage prepares a new file on a background thread, getUploadUrl posts to
 * firstUrl for a target uri and form fields, and uploadImage sends the file there. Replies reach
 * handler as message 2, which rewrites the row and its slot in codes, and once codes sums to the
 * row count the Global back flags are set.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.AliyunUploadImageAdapter;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.ResultEntity;
import com.dalmevio.chowglorious.entity.UploadImageEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.CameraUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.FileUploadUtil;
import com.dalmevio.chowglorious.util.ImageUtils;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.NetTool;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 上传多张图片的界面
 */
public class AliyunUploadImageActivity extends BaseActivity implements View.OnClickListener {
    public final static int CARMER = 201;
    /**
     * Sent to the album picker as the "album" extra, and also expected back as its result code in
     * onActivityResult.
     */
    public final static int ALBUM = 202;
    /**
     * Request code for the album picker, matched in onActivityResult.
     */
    public final static int SELECT_IMAGE_RESULT_CODE = 200;
    @InjectView(R.id.bt_startupload)
    Button btUpload;
    @InjectView(R.id.ll_takephoto)
    LinearLayout llTakephoto;
    @InjectView(R.id.ll_album)
    LinearLayout llAlbum;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    private String TAG = "UploadImageActivity";
    @InjectView(R.id.iv_camera)
    ImageView ivCamera;

    @InjectView(R.id.iv_album)
    ImageView ivAlbum;
    /**
     * Taken from the action's defaults; new rows start with this type, so they can be uploaded
     * without the user picking one.
     */
    private String default_type;
    @InjectView(R.id.lv_uploadimage)
    ListView lvUploadimage;
    //列表的所有数据
    public List<UploadImageEntity> dataList = new ArrayList<>();
    /**
     * Extra from the launching intent; getUploadUrl iterates it on every upload, so the intent is
     * expected to supply it.
     */
    Map<String, String> postMap;
    /**
     * Type choices given to every row; built from the action's select string, split on "#".
     */
    List<String> selectDatas;
    private UrlManager urlManager;
    private String firstUrl;
    private String finalUri;
    private ActionEntity actionEntity;
    /**
     * Watermark image loaded by watermarkThread; it is read only after that thread is joined.
     */
    private Bitmap mBitmap;
    private Thread watermarkThread;
    private String waterLoc;
    private String waterTitle;
    private String watermakerUrl;
    private int image_width;
    /**
     * Stays 0 when the action gives no water_tm value.
     */
    private double water_tm = 0;
    public String mImagePath;
    private AliyunUploadImageAdapter adapter;

    /**
     * updateListView makes the button visible again when a row is added.
     */
    public void setButtonGone() {
        btUpload.setVisibility(View.GONE);
    }

    private Handler handler;
    /**
     * One slot per row, holding 1 for uploaded and 0 for failed or pending; it is reallocated on
     * each press of the upload button.
     */
    public int[] codes;
    private String[] uploadResults;
    public int back_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //请求窗口特性
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickphoto);
        // Must run after setContentView so the views exist before init attaches listeners to them.
        ButterKnife.inject(this);
        initSharePrefrence();
        initTitleBar(getString(R.string.uploadImage));
        init();
        // Created on the main thread, so handleMessage runs there even when network callbacks send
        // from other threads. Message 0 means no upload target could be obtained, and message 2
        // carries a ResultEntity.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        Toast.makeText(AliyunUploadImageActivity.this, getString(R.string.uploadurifailed), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        dialog.dismiss();
                        ResultEntity resultEntity = (ResultEntity) msg.obj;
                        String result = resultEntity.getContent();
                        int position = resultEntity.getPosition();
                        String imagePath = resultEntity.getImagePath();
                        try {
                            if (!IsNullOrEmpty.isEmpty(result)) {
                                JSONObject jsonObject = new JSONObject(result);
                                // optInt returns 0 when "code" is missing or not a number, so such
                                // a reply takes the success branch.
                                if (jsonObject.optInt("code") == 0) {
                                    //上传成功，1代表成功
                                    codes[position] = 1;
                                    // Replaces the row with a fresh entity in state 1, which later
                                    // presses of the upload button skip. The delete flag is
                                    // cleared, and the selected type is carried over from the old
                                    // row.
                                    UploadImageEntity entity = new UploadImageEntity();
                                    entity.setImagepath(imagePath);
                                    entity.setImagetype(selectDatas);
                                    entity.setSelectedType(dataList.get(position).getSelectedType());
                                    entity.setIfDelate(false);
                                    entity.setState(1);
                                    dataList.set(position, entity);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    //上传失败，提示失败并可以删除,0代表失败
                                    codes[position] = 0;
                                    Toast.makeText(AliyunUploadImageActivity.this, jsonObject.optString("desc"), Toast.LENGTH_SHORT).show();
                                    // State 2 marks a failed row with the delete flag set; its
                                    // codes slot stays 0, so it counts against completion.
                                    UploadImageEntity entity = new UploadImageEntity();
                                    entity.setImagepath(imagePath);
                                    entity.setImagetype(selectDatas);
                                    entity.setSelectedType(dataList.get(position).getSelectedType());
                                    entity.setIfDelate(true);
                                    entity.setState(2);
                                    dataList.set(position, entity);
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                //上传失败，提示失败并可以删除
                                codes[position] = 0;
                                NetTool.showExceptionDialog(AliyunUploadImageActivity.this, result);
                                UploadImageEntity entity = new UploadImageEntity();
                                entity.setImagepath(imagePath);
                                entity.setImagetype(selectDatas);
                                entity.setSelectedType(dataList.get(position).getSelectedType());
                                entity.setIfDelate(true);
                                entity.setState(2);
                                dataList.set(position, entity);
                                adapter.notifyDataSetChanged();
                            }

                            //是否所有数据上传完全，如果成功是否刷新
                            if (isBackRefresh(codes)) {
                                Global.Back_Index = back_index;
                                Global.Back_refresh = true;
                                // The screen closes only for a positive back index; with 0 the
                                // flags are set but the user stays here.
                                if (Global.Back_Index > 0) {
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply leaves both the row and its codes slot unchanged.
                            NetTool.showExceptionDialog(AliyunUploadImageActivity.this, result);
                        }

                        break;
                }
            }
        };

    }

    private void init() {
        ivCamera.setOnClickListener(this);
        ivAlbum.setOnClickListener(this);
        btUpload.setOnClickListener(this);
        dataList.clear();
        // Without an action extra, there is no watermark, the album entry stays as laid out,
        // default_type is null and back_index is 0.
        actionEntity = (ActionEntity) getIntent().getSerializableExtra("action");
        if (actionEntity != null) {
            watermakerUrl = actionEntity.getWater_url();
            waterTitle = "";
            waterLoc = "" + actionEntity.getWater_pos();
            image_width = actionEntity.getImage_width();
            if (!IsNullOrEmpty.isEmpty(actionEntity.getWater_tm())) {
                // parseDouble throws on text that is not numeric.
                water_tm = Double.parseDouble(actionEntity.getWater_tm());
            }
            if (actionEntity.isForbid_album()) {
                llAlbum.setVisibility(View.GONE);
            } else {
                llAlbum.setVisibility(View.VISIBLE);
            }
        }
        default_type = actionEntity != null ? actionEntity.getDefaults() : null;
        if (!IsNullOrEmpty.isEmpty(watermakerUrl)) {
            // The watermark is fetched off the main thread; mBitmap is only assigned when the
            // fetch ends, which is why UploadImage joins this thread.
            watermarkThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    mBitmap = ImageUtils.getBitmap(watermakerUrl);
                }
            };
            watermarkThread.start();
        } else {
            mBitmap = null;
        }

        selectDatas = new ArrayList<>();
        String select = actionEntity != null ? actionEntity.getSelect() : null;
        // For now this list holds the single raw select string, which may be null; it is replaced
        // below.
        selectDatas.add(select);
        back_index = actionEntity != null ? actionEntity.getBack_index() : 0;
        // Since "" + back_index is never empty, only the zero test matters. Any other value drops
        // its first digit, so 25 gives "5" and then 5; values therefore need at least two digits.
        if (IsNullOrEmpty.isEmpty("" + back_index) || back_index == 0)
            back_index = 0;
        else
            back_index = Integer.parseInt(("" + actionEntity.getBack_index()).substring(1));
        //拿到上一个url
        firstUrl = getIntent().getStringExtra("baseUri");
        //拿到post参数
        postMap = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        // The adapter shares this dataList instance, so later edits show after
        // notifyDataSetChanged as long as the field is not reassigned.
        adapter = new AliyunUploadImageAdapter(this, dataList, finalUri, default_type);
        lvUploadimage.setAdapter(adapter);
        // A select string without "#" keeps the one-element list from above, and an empty one
        // gives no choices. Arrays.asList returns a fixed-size list.
        if (!IsNullOrEmpty.isEmpty(select)) {
            if (select.contains("#"))
                selectDatas = Arrays.asList(select.split("#"));
        } else {
            selectDatas = new ArrayList<>();
        }
        urlManager = new UrlManager(this);
    }

    /**
     * 根据URL,获取上传的URI和param的参数
     */
    private void getUploadUrl(String url, final String path, final int position, final File file) {
        // First step of the upload: ask firstUrl where to send this file and with which form
        // fields.
        NetworkFactory factory = OkhttpFactory.getInstance();
        //获取获取url后返回的数据
        SuccessfulCallback callback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                // An empty reply closes the progress dialog and shows the uri-failure toast
                // through message 0.
                if (IsNullOrEmpty.isEmpty(result)) {
                    dialog.dismiss();
                    handler.sendEmptyMessage(0);
                    return;
                }
                checkVersion(result);
                String uri = null;
                Map<String, String> paramMap = new HashMap<String, String>();
                // A "{}" reply skips parsing, so uri stays null and paramMap empty. A
                // JSONException, including a missing data or param object, ends the upload.
                if (!IsNullOrEmpty.isEmpty(result) && !result.equals("{}")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.getJSONObject("data");
                        uri = data.optString("uri");
                        JSONObject param = data.getJSONObject("param");
                        Iterator<String> iterator = param.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // Every entry of the returned param object becomes a form field for
                            // the second request.
                            paramMap.put(key, param.getString(key));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        handler.sendEmptyMessage(0);
                        return;
                    }
                }
                //上传图片
                uploadImage(uri, paramMap, file, path, position);
            }

            @Override
            public void success(InputStream instream, long length) {

            }
        };

        // A network failure closes the dialog and shows the error; the row's codes slot stays 0.
        FailCallback failCallback = error -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(this, error);
        };
        // If the size cannot be read, 0 is reported.
        long fileSizes = 0;
        try {
            fileSizes = FileUploadUtil.getFileSizes(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> urlParams = URLParams.getURLParams(this);

        // postMap entries overwrite base parameters with the same key, and the four puts below
        // overwrite both. file_name is the original path, not the prepared file.
        Set<String> postKeySet = postMap.keySet();
        for (String postKey : postKeySet) {
            urlParams.put(postKey, postMap.get(postKey));
        }
        urlParams.put("token", token);
        urlParams.put("type", dataList.get(position).getType());
        urlParams.put("file_name", path);
        urlParams.put("file_size", "" + fileSizes);
        factory.start(NetworkFactory.POST, url, urlParams, callback, failCallback);
    }

    /**
     * 上传图片
     */
    private void uploadImage(String uri, Map<String, String> param, File file, final String path, final int position) {
        SuccessfulCallback callback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                // The dialog is closed on any reply before checks. Parallel uploads share one
                // dialog, so the first reply closes it.
                dialog.dismiss();
                if (IsNullOrEmpty.isEmpty(result))
                    return;
                // The reply reaches handler only when DealCode returns true; otherwise the row is
                // left as it was.
                boolean isLogin = CodeException.DealCode(AliyunUploadImageActivity.this, result);
                if (isLogin) {
                    ResultEntity resultEntity = new ResultEntity();
                    resultEntity.setContent(result);
                    resultEntity.setImagePath(path);
                    resultEntity.setPosition(position);
                    Log.i(position + "-------", resultEntity.toString());
                    Message message = new Message();
                    message.what = 2;
                    message.obj = resultEntity;
                    handler.sendMessage(message);
                }

            }

            @Override
            public void success(InputStream instream, long length) {

            }
        };

        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String error) {
                dialog.dismiss();
                NetTool.showExceptionDialog(AliyunUploadImageActivity.this, error);
            }
        };
        // The file goes up as the multipart field "file", next to the fields from the first step.
        OkhttpFactory.getInstance().post_file(this, uri, param, file, callback, failCallback, "file");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_camera:
                takePhoto();
                break;
            case R.id.iv_album:
                pickPhoto();
                break;
            case R.id.bt_startupload:
                //开始上传
                if (dataList != null && dataList.size() > 0) {
                    uploadResults = new String[dataList.size()];
                    codes = new int[dataList.size()];
                    //判断类型是否选中
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getState() != 1) {
                            if (IsNullOrEmpty.isEmpty(dataList.get(i).getType())) {
                                Toast.makeText(AliyunUploadImageActivity.this, getString(R.string.imagetypeEmpty), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            codes[i] = 1;
                        }
                    }
                    // Second pass: every pending row now has a type, so each one starts its own
                    // upload. For example, states {1,0,0} start two uploads, at indexes 1 and 2.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getState() != 1) {
                            if (!IsNullOrEmpty.isEmpty(dataList.get(i).getType())) {
                                UploadImage(dataList.get(i).getImagepath(), i);
                            }
                        }
                    }
                }
                break;
        }
    }

    private void takePhoto() {
        CameraUtil.takePhoto(this);
    }

    private void pickPhoto() {
        Intent intent = new Intent(AliyunUploadImageActivity.this, AlbumsActivity.class);
        // Caps the total at 20 rows: with 5 rows, the picker is told "15".
        intent.putExtra("num", "" + (20 - dataList.size()));
        intent.putExtra("album", ALBUM);
        startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
    }

    /**
     * New rows start in state 0 with the delete flag set, and both type and selected type set to
     * default_type or "".
     */
    private void updateListView(String path) {
        UploadImageEntity entity = new UploadImageEntity();
        entity.setImagepath(path);
        entity.setImagetype(selectDatas);
        entity.setIfDelate(true);
        if (!IsNullOrEmpty.isEmpty(default_type)) {
            entity.setType(default_type);
        } else {
            entity.setType("");
        }
        entity.setState(0);
        if (!IsNullOrEmpty.isEmpty(default_type)) {
            entity.setSelectedType(default_type);
        } else {
            entity.setSelectedType("");
        }
        dataList.add(entity);
        adapter.notifyDataSetChanged();
        btUpload.setVisibility(View.VISIBLE);

    }

    /**
     * 上传图片，此处需要对图片进行加水印
     */
    public synchronized void UploadImage(final String path, final int position) {
        // Prepared files go under the external storage root in Eall/upload, created on first use.
        String name = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Eall/upload/";
        final File file = new File(name);
        if (!file.exists()) {
            file.mkdirs();
        }
        String photoName = "";
        Random r = new Random();
        r.nextInt();
        // The name is a timestamp with a random int appended; the int may be negative, such as a
        // timestamp followed by -12345 and then .jpg.
        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date issuedate = new Date();
        photoName = formater.format(issuedate);
        photoName += r.nextInt() + ".jpg";
        final String targetPath = name + photoName;
        // Shown on the calling thread and closed by whichever callback or error ends the upload.
        dialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Waits for the watermark download so mBitmap is final before use; interruption
                // ends this upload with the dialog closed.
                if (watermarkThread != null) {
                    try {
                        watermarkThread.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        dialog.dismiss();
                        return;
                    }
                }
                // Builds the file to send at targetPath from the picked image, using the watermark
                // bitmap, position, transparency and width settings.
                File newFile = FileUploadUtil.getimage(path, targetPath, mBitmap, waterTitle, waterLoc, water_tm, image_width);
                getUploadUrl(firstUrl, path, position, newFile);

            }
        }.start();
    }


    /**
     * 是否可以退出
     */
    public boolean isBackRefresh(int[] codes) {

        // Sums the 0/1 slots; a sum equal to the row count means every row has succeeded. A null
        // or empty array gives 0, which matches only an empty list.
        int number = 0;
        if (codes != null && codes.length > 0) {
            for (int i = 0; i < codes.length; i++) {
                number += codes[i];
            }
        }

        if (number == dataList.size()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera path is read for every result but only used by the camera branch.
        String path = CameraUtil.getImagePath();
        mImagePath = path;
        if (requestCode == CameraUtil.SELECT_IMAGE_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            updateListView(path);
        } else if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == ALBUM) {
            //从相册返回
            if (data == null)
                return;
            List<String> list = data.getStringArrayListExtra("selectedimages");
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    updateListView(list.get(i));
                }
            }
        } else if (requestCode == Global.INTENT_SEND && resultCode == Global.IMAGESELECT_RESULT) {
            //更新列表选中的图片
            if (data == null)
                return;
            String imagetype = data.getStringExtra("imagetype");
            String positionIdStr = data.getStringExtra("positionId");
            int positionId = 0;
            if (!IsNullOrEmpty.isEmpty(positionIdStr)) {
                positionId = Integer.parseInt(positionIdStr);
            }
            // Type and selected type are both set, so the row passes the empty-type check at
            // upload time.
            dataList.get(positionId).setType(imagetype);
            dataList.get(positionId).setSelectedType(imagetype);
            adapter.notifyDataSetChanged();
        }

    }
}
