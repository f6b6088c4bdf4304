/*
 * Builds the server endpoint URLs for contracts, PDF download, seals, signing, upload and identity
 * verification by appending fixed paths to a base URL. Each constant is computed once, when the
 * class is first initialized, so the base URL must already be set in the SDK init singletons
 * before any code reads these constants. Later changes to the base URL only show up in direct
 * calls to getBaseUrl().
 */
package com.garmetix.dzpdf.fitz.net;

import android.text.TextUtils;

import com.garmetix.dzpdf.fitz.utils.BaseInitFaceDiscernSDKUtil;
import com.garmetix.dzpdf.fitz.utils.BaseInitPdfSDKUtil;

public class ConfigUrl {
    /**
     * Cached result of the last resolution, kept between calls, so once set it is returned even if
     * both SDK utilities later report an empty URL.
     */
    static public String baseUrl;

    /**
     * 查询合同列表
     */
    public static final String QUERY_CONTRACT_ID = getBaseUrl() + "v1/contract/query";

    /**
     * 查询pdf文件
     */
    public static final String QUERY_PDF_ID = getBaseUrl() + "v1/file/download?fileId=";

    /**
     * 查询印章列表
     */
    public static final String QUERY_SEAL_LIST = getBaseUrl() + "v1/seal/getSealInfos";

    /**
     * 选择位置签章
     */
    public static final String USE_LOCATION_SIGN_SEAL = getBaseUrl() + "v1/sign/common";

    /**
     * 上传签章
     */
    public static final String UPLOAD_SIGN_SEAL = getBaseUrl() + "v1/file/upload";

    /**
     * 增加印章
     */
    public static final String ADD_SEAL = getBaseUrl() + "v1/seal/add";

    /**
     * 获取session-code
     */
    public static final String FACE_DISCERN_CODE = getBaseUrl() + "v1/authentication/baidu/session-code";

    /**
     * 上传视频
     */

    public static final String UPLOAD_VIDEO = getBaseUrl() + "v1/authentication/baidu/video-verify";
    /**
     * 身份信息验证
     */

    public static final String IDENTITY_CARD_VERIFY = getBaseUrl() + "v1/authentication/baidu/certify-verify";

    /**
     * The face SDK value overrides the PDF SDK value, and the ProjectConfig.url default is used
     * only while nothing has been resolved. For example, PDF "a/" with face "b/" gives "b/", and
     * PDF "a/" with an empty face value gives "a/". Paths are appended without a separator, so the
     * value must end with "/".
     */
    public static String getBaseUrl() {
        if (!TextUtils.isEmpty(BaseInitPdfSDKUtil.getInstance().getBaseUrl())) {
            baseUrl = BaseInitPdfSDKUtil.getInstance().getBaseUrl();
        }
        if (!TextUtils.isEmpty(BaseInitFaceDiscernSDKUtil.getInstance().getBaseUrl())) {
            baseUrl = BaseInitFaceDiscernSDKUtil.getInstance().getBaseUrl();
        }
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = com.dalmevio.chow.config.ProjectConfig.url("http://203.0.113.10:8000/api/");
        }
        return baseUrl;
    }
}
