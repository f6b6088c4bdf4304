/*
 * Abstract activity base that lets subclasses obtain a local image path from the camera or the
 * gallery. showDialogMenu asks for camera and storage permissions, then shows a dialog from the
 * subclass or a default bottom sheet. Its buttons either launch the camera into a timestamped file
 * or open an image picker. onActivityResult then turns the result into a file path and passes it
 * to onPhotoCallback. cameraFile carries the capture target from launch to result.
 */
package com.dorrovo.base.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dorrovo.base.R;
import com.dorrovo.base.util.CommonUtil;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class BasePhotoActivity extends BaseDesignActivity {

    /**
     * Created on the first showDialogMenu that gets past the permission check, then reused.
     */
    private Dialog mDialog;
    /**
     * Set when capture starts and read when the result comes back, so the result handler depends
     * on selectPicFromCamera having run first.
     */
    private File cameraFile = null;
    private static final int REQUEST_CODE_CAMERA = 0x00;
    private static final int REQUEST_CODE_LOCAL = REQUEST_CODE_CAMERA + 0x01;
    /**
     * Written by the permission callback and read straight after the request in showDialogMenu.
     * The dialog therefore shows only if the callback has already set it to true by the time the
     * request call returns.
     */
    private boolean isGranted = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so onPhotoCallback is not invoked.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // The path is reported only if the camera actually wrote the file.
                    if (cameraFile != null && cameraFile.exists()) {
                        onPhotoCallback(cameraFile.getAbsolutePath());
                    }
                    break;
                case REQUEST_CODE_LOCAL:
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    if (uri != null) {
                        //获取照片路径
                        sendPicByUri(uri);
                    }
                    break;
            }
        }
    }

    /**
     * 拍照
     */
    protected void selectPicFromCamera() {
        // Without external storage, nothing is launched and no callback follows.
        if (!CommonUtil.isExistSDCard()) {
            return;
        }

        // 用于保存调用相机拍照后所生成的文件
        // in Eallupload, a folder the app's FileProvider shares
        cameraFile = new File(Environment.getExternalStorageDirectory().getPath() + "/Eallupload", System.currentTimeMillis() + ".png");
        // 如果所在的目录不存在，创建之
        if (!cameraFile.getParentFile().exists())
            cameraFile.getParentFile().mkdirs();
        // Android 7起不能把file://地址交给别的应用，经FileProvider给相机content://地址并授权写入
        Uri output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile) : Uri.fromFile(cameraFile);
        // The write grant lets the camera app write through the content URI; the result arrives
        // with REQUEST_CODE_CAMERA.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                // 指定调用相机拍照后照片的储存路径
                .putExtra(MediaStore.EXTRA_OUTPUT, output), REQUEST_CODE_CAMERA);

    }

    /**
     * 从相册中选择
     */
    protected void selectPicFromLocal() {
        Intent intent;
        // Before KitKat it uses a generic content request filtered to images; from KitKat on it
        // uses a pick action on the external images store.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 打开图片选择 Dialog
     */
    protected void showDialogMenu() {

        isGranted = false;
        onRuntimePermissionRequest(new Function1<List<String>, Unit>() {
            @Override
            public Unit invoke(List<String> list) {
                if (!list.isEmpty()) {
                    isGranted = false;
                    Toast.makeText(BasePhotoActivity.this, R.string.base_photo_unauthorized, Toast.LENGTH_SHORT).show();
                } else {
                    isGranted = true;
                }
                return null;
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if (!isGranted) {
            return;
        }

        // A null from onCreateDialogMenu falls back to the built-in sheet; either result is
        // cached.
        if (mDialog == null) {
            mDialog = onCreateDialogMenu();
            if (mDialog == null) {
                mDialog = defaultDialog();
            }
        }
        mDialog.show();
    }

    /**
     * Each button launches its action first and then dismisses the dialog; cancel only dismisses.
     */
    private Dialog defaultDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.base_dialog_photo, null);

        TextView cancelBtn = (TextView) view.findViewById(R.id.btn_cancel);

        TextView cameraBtn = (TextView) view.findViewById(R.id.btn_camera);

        TextView albumBtn = (TextView) view.findViewById(R.id.btn_album);


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicFromCamera();
                mDialog.dismiss();
            }
        });

        albumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicFromLocal();
                mDialog.dismiss();
            }
        });

        // Sized full width and anchored at the bottom so it appears as a sheet.
        Dialog dialog = new Dialog(this, R.style.MaterialDialogSheet);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    /**
     * 获取选择照片的地址
     *
     * @param photoUri
     */
    private void sendPicByUri(Uri photoUri) {
        // Tries the "_data" column of the queried row first. If the query returns no cursor, it
        // treats the URI's path as a file path and reports it only if the file exists.
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(photoUri, null, null, null, null);
        if (cursor != null) {
            String imagePath = null;
            try {
                int columnIndex = cursor.getColumnIndex("_data");
                // An empty cursor or a missing column leaves imagePath null, so nothing is
                // reported. The cursor is closed either way.
                if (cursor.moveToFirst() && columnIndex != -1) {
                    imagePath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
            if (null != imagePath && !"null".equals(imagePath)) {
                onPhotoCallback(imagePath);
            }
        } else {
            if (!TextUtils.isEmpty(photoUri.getPath())) {
                File f = new File(photoUri.getPath());
                if (!f.exists()) {
                    return;
                }
                onPhotoCallback(f.getAbsolutePath());
            }
        }
    }

    /**
     * May return null to use the built-in dialog.
     */
    public abstract Dialog onCreateDialogMenu();

    /**
     * @param filePath 本地照片路径
     */
    public abstract void onPhotoCallback(String filePath);
}
