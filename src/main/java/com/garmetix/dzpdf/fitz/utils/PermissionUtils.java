/*
 * Reports whether the app holds all four permissions it checks: external storage write and read,
 * camera and audio recording. Callers can use the result to decide whether to request them. The
 * Context given at construction is the one whose permissions are checked. On releases before
 * Android 6.0 no check runs and access counts as granted.
 */
package com.garmetix.dzpdf.fitz.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * 权限管理类
 */

public class PermissionUtils {

    private Context mContext;
    private final int REQUEST_EXTERNAL_STORAGE = 1000;
    private String[] PERMISSIONS_STORAGE;

    //构造函数初始化权限类
    public PermissionUtils(Context context, String[] PERMISSIONS_STORAGE){
        this.mContext = context;
        this.PERMISSIONS_STORAGE = PERMISSIONS_STORAGE;
    }

    /**
     * 检查是否有权限,android 6.0获取权限
     */
    public boolean examinePermission(){

        // Runtime permissions exist only from API 23 (M); earlier releases grant manifest
        // permissions at install, so the method falls through to true.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int checkStorageWrite = ActivityCompat.checkSelfPermission(this.mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int checkStorageRead = ActivityCompat.checkSelfPermission(this.mContext,Manifest.permission.READ_EXTERNAL_STORAGE);
            int checkCamera = ActivityCompat.checkSelfPermission(this.mContext,Manifest.permission.CAMERA);
            int checkrecord = ActivityCompat.checkSelfPermission(this.mContext,Manifest.permission.RECORD_AUDIO);
            // One denied permission is enough for false; for example, both storage permissions
            // granted but camera denied still returns false.
            if(checkStorageWrite != PackageManager.PERMISSION_GRANTED || checkStorageRead != PackageManager.PERMISSION_GRANTED||checkCamera != PackageManager.PERMISSION_GRANTED||checkrecord != PackageManager.PERMISSION_GRANTED){
                return  false;
            } else {

                return  true;

            }
        }
        return  true;
    }
}
