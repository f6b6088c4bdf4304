/*
 * Launches the system camera to capture one photo into a timestamped JPEG file under the
 * Eallupload folder on external storage. The file's path is kept in a static field so the caller
 * can read it through getImagePath once its Activity receives the result for
 * SELECT_IMAGE_RESULT_CODE. takePhoto handles the runtime permission check. camera builds the file
 * and the capture intent, using a FileProvider content Uri on API 24 and above and a plain file
 * Uri below that.
 */
package com.dalmevio.chowglorious.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.dalmevio.chow.config.ProjectConfig;
import com.dalmevio.chowglorious.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraUtil {
	/**
	 * Request code passed to startActivityForResult; the calling Activity's onActivityResult must
	 * match it to recognise the returned capture.
	 */
	public static final int SELECT_IMAGE_RESULT_CODE = 200;
	/**
	 * Static and shared by all callers, so each capture overwrites it. It is set before the camera
	 * opens, so it holds the intended path even if the user cancels and no file is written.
	 */
	private static String mImagePath;

	/**
	 * Returns null until camera has run at least once in this process.
	 */
	public static String getImagePath() {
		return mImagePath;
	}

	private static void camera(Activity context) {
		// 存储至Eallupload文件夹
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Eallupload";
			File imgpath = new File(path);
			if (!imgpath.exists()) {
				imgpath.mkdirs();
			}
			// The pattern yields 14 digits, from year through second, plus ".jpg". Two captures
			// started within the same second get the same name.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
			String filename = "/" + simpleDateFormat.format(new Date()) + ".jpg";
			File file = new File(path + filename);
			mImagePath = path + filename;
			if (Build.VERSION.SDK_INT >= 24) {
				Uri imageUri = FileProvider.getUriForFile(
						context,
						ProjectConfig.PACKAGENAME + ".fileprovider",
						file);//通过FileProvider创建一个content类型的Uri
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				context.startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
			} else {
				Uri uri = Uri.fromFile(file);//拍照后保存的图片
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//指定图片输出地址
				context.startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);//启动拍照
			}
		} else {
			// With no mounted storage the camera is not launched and mImagePath keeps its previous
			// value.
			Toast.makeText(context, context.getString(R.string.nosdcard), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * On API 23 and above only CAMERA is checked. If it is missing, both permissions are requested
	 * with code 1 and the method returns without opening the camera. The caller must call
	 * takePhoto again after the permission is granted.
	 */
	public static void takePhoto(Activity context){
			//Android6.0及以上需要动态获取权限
			if (Build.VERSION.SDK_INT >= 23) {
				if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}else{
					CameraUtil.camera(context);
				}
			}else{
				CameraUtil.camera(context);
			}
		}
}
