package com.dalmevio.chowglorious.util

import android.app.Activity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

/**
 * Opens the picture picker or the camera for a result under request code 188. The chosen
 * pictures are always compressed, since the callers upload each one's compressed copy.
 */
object PictureSelectorUtils {

    const val REQUEST_CODE = 188

    /**
     * 从相册选择图片
     * @param maxSelectNum 最多选择的张数
     * @param enableCrop 是否裁剪，@param circleCrop 是否圆形裁剪，@param isGif 是否显示 gif：
     * 所用的选图界面不裁剪、不区分 gif，调用方都传 false
     */
    @JvmStatic
    fun pictureFromMyPhoto(activity: Activity, maxSelectNum: Int, enableCrop: Boolean, circleCrop: Boolean, isGif: Boolean) {
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(maxSelectNum)
            .compress(true)
            .forResult(REQUEST_CODE)
    }

    /**
     * 拍照
     */
    @JvmStatic
    fun pictureFromCamera(activity: Activity) {
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .compress(true)
            .forResult(REQUEST_CODE)
    }
}
