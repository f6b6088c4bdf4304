/*
 * Holds app-wide static values shared across screens: numeric result codes, string keys, page
 * action type codes, and mutable fields that carry location, image, action and room data between
 * screens. None of the fields are synchronized or reset here. Any value written by one screen
 * stays visible to every other reader until code overwrites it.
 */
package com.dalmevio.chowglorious.module;

import com.dalmevio.chow.config.ProjectConfig;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.ImageEntity;
import com.dalmevio.chowglorious.entity.ImageListData;
import com.dalmevio.chowglorious.entity.PopEntity;
import com.dalmevio.chowglorious.entity.RoomDataEntity;

import java.util.ArrayList;
import java.util.List;

public class Global {

    /**
     * Copied once from ProjectConfig when Global is first initialized. Because this field is not
     * final, later assignments to it do not change ProjectConfig, and the reverse also holds.
     */
    public static int COMPANY_CODE = ProjectConfig.COMPANY_CODE;
    /**
     * Both image collections stay null until some caller assigns them, so readers must check for
     * null.
     */
    public static List<ImageEntity> imageEntities;
    public static ArrayList<ImageListData> data;
    public static final int ACCOUNT_TYPE_YOUJIA = 0;
    public static final int ACCOUNT_TYPE_BROKER = 1;

    /**
     * Each result code is INTENT_SEND plus an offset, for example TIME_RESULT = 1000 + 2 = 1002.
     * CALENDAR_RESULT is the literal 1001, which fills offset 1. The sums are computed once when
     * the class initializes, so reassigning INTENT_SEND later does not shift them.
     */
    public static int INTENT_SEND = 1000;
    public static int CALENDAR_RESULT = 1001;
    public static int TIME_RESULT = INTENT_SEND + 2;
    public static int SINGLE_SELECT_RESULT = INTENT_SEND + 3;
    public static int MULTI_SELECT_RESULT = INTENT_SEND + 4;
    public static int FUZZY_QUERY_RESULT = INTENT_SEND + 5;
    public static int AREA_SELECT_RESULT = INTENT_SEND + 6;
    public static int DEPARTMENT_SELECT_RESULT = INTENT_SEND + 7;
    public static int ROOM_CODE_RESULT = INTENT_SEND + 8;
    public static int USER_SELECT_RESULT = INTENT_SEND + 9;
    public static int MAP_LOCATION_RESULT = INTENT_SEND + 10;
    public static int CHOOSE_RESULT = INTENT_SEND + 11;
    public static int COMMUNITY_SELECT_RESULT = INTENT_SEND + 12;
    public static int QRCODE_RESULT = INTENT_SEND + 13;
    public static int BOUND_RESULT = INTENT_SEND + 14;
    public static int IMAGESELECT_RESULT = INTENT_SEND + 15;
    /**
     * 110 lies outside both 1000 to 1015 and 200 to 215, so it matches none of the other numeric
     * codes.
     */
    public static int QRCODE = 110;

    public static String KEY_CALENDAR = "calendar";
    public static String KEY_CALENDAR_YEAR = "year";
    public static String KEY_CALENDAR_MOUNTH = "mounth";
    public static String KEY_TIME = "time";
    public static String KEY_SINGLE_SELECT = "singleselect";
    public static String KEY_SINGLE_SELECTED = "singleselected";
    public static String KEY_MULTI_SELECT = "multiselect";
    public static String KEY_MULTI_SELECTED = "multiselected";
    public static String KEY_FUZZY_QUERY = "searchkey";
    public static String KEY_FUZZY_QUERY_VALUE = "searchkeyvalue";
    public static String KEY_AREA_SELECT = "areaselect";
    public static String KEY_COMMUNITY_SELECT = "communityselect";
    public static String KEY_AREA_SINGLE_SELECT = "areasingleselect";
    public static String KEY_DEPARTMENT_SELECT = "departmentselect";
    public static String KEY_ROOM_CODE = "roomcode";
    public static String KEY_USER_SELECT = "userselect";
    public static String KEY_MAP_LOCATION = "maplocation";
    public static String KEY_CHOOSE = "choose";
    public static String DELETESTR = "";
    public static String KEY_BOUND = "bound";

    public static String SDCARD_PICTURES_DIR = "/Pictures/";

    /**
     * The action type codes run consecutively from DEFAULT (200) to MAPROUND (215). A new code
     * would need 216 to stay unique within this group.
     */
    public static int DEFAULT = 200;
    public static int DIV = 201;
    public static int POST = 202;
    public static int INPUT = 203;
    public static int DETAIL = 204;
    public static int LIST = 205;
    public static int MODAL = 206;
    public static int PHONE = 207;
    public static int CHOOSE = 208;
    public static int BACK = 209;
    public static int WAP = 210;
    public static int OUTER = 211;
    public static int CONFIRM = 212;
    public static int MAP = 213;
    public static int UPLOADIMAGE = 214;
    public static int MAPROUND = 215;
    public static String City;


    /**
     * The back-navigation flags start at 0 and false and keep any value written until something
     * resets them.
     */
    public static int Back_Index = 0;
    public static boolean Back_refresh = false;
    public static boolean Back_Top = false;
    /**
     * Address and coordinates are kept as Strings that stay null until assigned. Readers must
     * null-check them and parse them themselves.
     */
    public static String Address;
    public static String Latitude;
    public static String Longitude;
    public static String LineUnit;
    public static String LogoutToken = "";
    public static int videoCurrentTime = 0;

    public static String UpImageId = "";
    public static String TYPE = "type";
     public static PopEntity popEntity;
    /**
     * Both lists are created at class initialization, so callers can add to them without a null
     * check. Being static, they keep their entries until something clears them.
     */
    public static ArrayList<String> imagePathList = new ArrayList<>();
    public static ArrayList<String> imageUriList = new ArrayList<>();

    /**
     * Both action fields start null until a screen assigns them.
     */
    public static ActionEntity actionEntity;
    public static ActionEntity upActionEntity;

    public static String TEL = "";
    /**
     * ISIM defaults to true until a caller sets it false.
     */
    public static boolean ISIM = true;

    public static boolean IS_REFRESH_INTERESTING = false;
    public static boolean IS_BROKERAGE_CLAUSE = false;
    public static boolean IS_BROKERAGE_COLLECT = false;
    /**
     * Starts null, so any screen reading it before a detail page sets it must handle that case.
     */
    public static RoomDataEntity CURRENT_DETAIL_ROOM_DATA = null; // 当前详情页房源信息

}
