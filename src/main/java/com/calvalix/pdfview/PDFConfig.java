/*
 * Holds tuning values for the PDF viewer as public static fields: zoom limits and factors, scroll
 * timing, page spacing, size limits and color strings. The fields are not final, so any code can
 * change them at runtime and every later reader sees the new value.
 */
package com.calvalix.pdfview;

public class PDFConfig {

    //滚动速度
    public static int TIME_TRANS = 75;
    //压力误差
    public static float ERROR_LIMIT = 0;
    //双击放大倍数
    public static float DOUBLE_ZOOM = 2;
    //最小放大比例
    public static float MIN_ZOOM = 0.5f;
    //最大放大比例
    public static float MAX_ZOOM = 20.0f;
    //最大图片
    public static int MAX_PROPORTION = 3;
    //页之间的距离dp
    public static int PAGE_SPACING = 10;
    //应该放大的倍数
    public static float SHOULD_ZOOM = 2;
    //TAG固定的颜色值
    public static String TAG_LINE = "#37CE8B";
    public static String TAG_BACK = "#8837CE8B";

    public static String BACK_COLOR = "#f7f7f7";

    public static String SIGN_TAB_COLOR = "#333333";
    public static String AREA_COLOR = "#88FFB21A";
    public static String BORDER_LINE_COLOR = "#FFB21A";
    public static String ZOOM_BACK = "#f7f7f7";
    public static String AREA_HINT_TEXT_COLOR = "#7D6300";


    public static int MAX_PAGE_SIZE = 1200;
    //每次增加图片尺寸
    public static int REVIEW_BETWEEN = 500;



}
