/*
 * Sends analytics events through Umeng's MobclickAgent and keeps the event ids as string
 * constants, so callers share one set of names. Both onEvent overloads pass an id and a label to
 * MobclickAgent.onEvent. The two-argument form skips blank ids and takes its label from
 * Global.TEL.
 */
package com.dalmevio.chowglorious.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalmevio.chowglorious.module.Global;
import com.umeng.analytics.MobclickAgent;

/**
 * All members are static and each constant holds a distinct id, so every event name below is
 * counted on its own.
 */
public class MobClickEventUtil {

	/**
	 * 首页搜索
	 */
	public static final String EVENT_HOME_SEARCH_ID = "youjia1";

	/**
	 * 首页二手房
	 */
	public static final String EVENT_HOME_SALE_ID = "youjia2";

	/**
	 * 首页新房
	 */
	public static final String EVENT_HOME_NEW_HOUSE_ID = "youjia3";

	/**
	 * 首页租房
	 */
	public static final String EVENT_HOME_RENT_ID = "youjia4";
	/**
	 * 首页附近经纪人
	 */
	public static final String EVENT_HOME_AGENT_ID = "youjia5";
	/**
	 * 首页找房地图
	 */
	public static final String EVENT_HOME_FIND_MAP_ID = "youjia6";
	/**
	 * 首页我要委托
	 */
	public static final String EVENT_HOME_ENTRUST_ID = "youjia7";
	/**
	 * 首页房天下贷款计算器
	 */
	public static final String EVENT_HOME_CALCULATOR_ID = "youjia8";

	/**
	 * 二手房列表
	 */
	public static final String EVENT_HOME_LIST_SALE_ID = "youjia10";
	/**
	 * 新房列表
	 */
	public static final String EVENT_HOME_LIST_NEW_HOUSE_ID = "youjia11";
	/**
	 * 租房列表
	 */
	public static final String EVENT_HOME_LIST_RENT_ID = "youjia12";

	/**
	 * 详情页点击短信
	 */
	public static final String EVENT_DETAIL_MESSAGE_ID = "youjia13";

	/**
	 * 详情页点击电话
	 */
	public static final String EVENT_DETAIL_CALL_ID = "youjia14";

	/**
	 * 详情页点击VR
	 */
	public static final String EVENT_DETAIL_VR_ID = "youjia15";

	/**
	 * 详情页点击收藏
	 */
	public static final String EVENT_DETAIL_FAVOURITE_ID = "youjia16";
	/**
	 * 详情页点击分享
	 */
	public static final String EVENT_DETAIL_SHARE_ID = "youjia17";

	/**
	 * 详情页点击返回
	 */
	public static final String EVENT_DETAIL_BACK_ID = "youjia18";

	/**
	 * 详情页退出
	 */
	public static final String EVENT_DETAIL_EXIT_ID = "youjia19";
	/**
	 * 小区热搜
	 */
	public static final String EVENT_ROOM_SEARCH_ID = "youjia20";
	/**
	 * 小区出售
	 */
	public static final String EVENT_ROOM_SALE_ID = "youjia21";
	/**
	 * 小区面积
	 */
	public static final String EVENT_ROOM_AREA_ID = "youjia22";
	/**
	 * 小区单价
	 */
	public static final String EVENT_ROOM_PRICE_ID = "youjia23";
	/**
	 * 小区户型
	 */
	public static final String EVENT_ROOM_APARTMENT_ID = "youjia24";
	/**
	 * 小区更多
	 */
	public static final String EVENT_ROOM_MORE_ID = "youjia25";

	/**
	 * 小区外租房
	 */
	public static final String EVENT_ROOM_RENT_ID = "youjia26";
	/**
	 * 小区外租房详情
	 */
	public static final String EVENT_ROOM_RENT_DETAIL_ID = "youjia27";
	/**
	 * 小区现在正售
	 */
	public static final String EVENT_ROOM_NOW_HOUSE_ID = "youjia28";
	/**
	 * 小区现在正售详情
	 */
	public static final String EVENT_ROOM_NOW_HOUSE_DETAIL_ID = "youjia29";
	/**
	 * 小区现在正售面积
	 */
	public static final String EVENT_ROOM_NOW_HOUSE_AREA_ID = "youjia30";
	/**
	 * 小区现在正售单价
	 */
	public static final String EVENT_ROOM_NOW_HOUSE_PRICE_ID = "youjia31";
	/**
	 * 小区现在正售户型
	 */
	public static final String EVENT_ROOM_NOW_HOUSE_APARTMENT_ID = "youjia32";
	/**
	 * 委托写字
	 */
	public static final String EVENT_ENTRUST_ID = "youjia33";

	/**
	 * 点击侧边栏 我要委托
	 */
	public static final String EVENT_HELP_ME_ID = "youjia34";

	public static final String EVENT_TIM_CHAT_ID = "youjia35";

	public static final String EVENT_TIM_CHAT_WINDOW_ID = "youjia36";

//	搜索-房子
	public static final String EVENT_SEARCH_HOUSE_SEARCH_ID = "youjia37";
	/**
	 * These two and the search constant above form the search-house group named by the preceding
	 * comment.
	 */
	public static final String EVENT_SEARCH_HOUSE_ITEM_ID = "youjia38";
	public static final String EVENT_SEARCH_HOUSE_DETAIL_ID = "youjia39";


	/**
	 *
	 * @param context
	 * @param eventId
	 * @param event
	 */
	public static void onEvent(Context context, String eventId, String event) {
		// Passes event through unchanged as the label and does not check the id, unlike the
		// two-argument form.
		MobclickAgent.onEvent(context, eventId, event);
	}

	/**
	 *
	 * @param context
	 * @param eventId
	 */
	public static void onEvent(Context context, String eventId) {
		// TextUtils.isEmpty treats null and "" as empty, so such calls send nothing; unlike
		// IsNullOrEmpty, the text "null" is still sent as an id.
		if (!TextUtils.isEmpty(eventId))
			MobclickAgent.onEvent(context, eventId, Global.TEL);
	}
}
