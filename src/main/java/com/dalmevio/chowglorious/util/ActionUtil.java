/*
 * Turns one server-described ActionEntity into an effect in the current Activity: opening a
 * screen, posting a form, dialing, sharing, downloading a document or navigating back. ActionClick
 * first builds the request parameters in mapPost in a fixed order. The uri_param JSON comes first,
 * then the keys named in param are looked up in mapData, and last come the non-empty entries of
 * mMap. It then switches on the action type. Requests go through OkhttpFactory, and each callback
 * dismisses the shared loading dialog before handing the response to CodeException or to a dialog
 * built here. Nested actions run in fresh ActionUtil instances, and some state passes through
 * Global and a static URI callback.
 */
package com.dalmevio.chowglorious.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dalmevio.chowglorious.EallApplication;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.URICallBack;
import com.dalmevio.chowglorious.activity.AliyunUploadImageActivity;
import com.dalmevio.chowglorious.activity.CaptureActivity;
import com.dalmevio.chowglorious.activity.ChatActivity;
import com.dalmevio.chowglorious.activity.DetailActivity;
import com.dalmevio.chowglorious.activity.DetailTmpActivity;
import com.dalmevio.chowglorious.activity.ExamActivity;
import com.dalmevio.chowglorious.activity.HouseFormActivity;
import com.dalmevio.chowglorious.activity.ImagePagerActivity;
import com.dalmevio.chowglorious.activity.ImageSelectActivity;
import com.dalmevio.chowglorious.activity.InputActivity;
import com.dalmevio.chowglorious.activity.MainTabActivity;
import com.dalmevio.chowglorious.activity.MapHouseActivity;
import com.dalmevio.chowglorious.activity.MixedListActivity;
import com.dalmevio.chowglorious.activity.MultiDetailActivity;
import com.dalmevio.chowglorious.activity.MyListActivity;
import com.dalmevio.chowglorious.activity.NearByMapActivity;
import com.dalmevio.chowglorious.activity.PoiAroundSearchActivity;
import com.dalmevio.chowglorious.activity.ReportActivity;
import com.dalmevio.chowglorious.activity.SearchBarReportActivity;
import com.dalmevio.chowglorious.activity.SearchHouseActivity;
import com.dalmevio.chowglorious.activity.SideBarActivity;
import com.dalmevio.chowglorious.activity.SignNameActivity;
import com.dalmevio.chowglorious.activity.TabDetailActivity;
import com.dalmevio.chowglorious.activity.TrackActivity;
import com.dalmevio.chowglorious.activity.UploadImageActivity;
import com.dalmevio.chowglorious.activity.UploadVideoActivity;
import com.dalmevio.chowglorious.activity.VideoViewActivity;
import com.dalmevio.chowglorious.activity.ViewPageActivity;
import com.dalmevio.chowglorious.activity.VoiceActivity;
import com.dalmevio.chowglorious.activity.WapActivity;
import com.dalmevio.chowglorious.activity.communitymanage.AreaDetailsActivity;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.chat.TIMChatActivity;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.BaseEntity;
import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.entity.EvaluationEntity;
import com.dalmevio.chowglorious.entity.ParamEntity;
import com.dalmevio.chowglorious.entity.PhotoNewEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog;
import com.dalmevio.chowglorious.update.UpdateManager;
import com.dalmevio.chowglorious.view.ActionSheet;
import com.dalmevio.chowglorious.view.CircularImageView;
import com.dalmevio.chowglorious.view.DetailView;
import com.dalmevio.chowglorious.view.ScrollChangedScrollView;
import com.dalmevio.chowglorious.view.YStarView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is built around one action. ActionClick overwrites mapPost, and paserURIParam may
 * overwrite baseUri, so the fields hold the state of the most recent click.
 */
public class ActionUtil {

	/**
	 * The action being executed. Every branch of ActionClick reads its type, uri or other
	 * properties from it.
	 */
	private ActionEntity actionEntity;
	/**
	 * Source of values for the keys listed in the action's param string. A key that is absent here
	 * becomes the literal text "null" in mapPost.
	 */
	private Map<String, ?> mapData;
	/**
	 * Extra request values that dealMap merges last. Only non-empty values are copied, and they
	 * overwrite keys with the same name.
	 */
	private Map<String, String> mMap;
	/**
	 * Request parameters for the current action. ActionClick rebuilds this map on every call, and
	 * branches such as refreshView reuse it.
	 */
	private HashMap<String, String> mapPost;
	/**
	 * Supplies the URLs for checking and submitting an evaluation. It is built once from the
	 * resolved activity.
	 */
	UrlManager urlManager;
	/**
	 * Title forwarded to the nearby-map screen and to nested actions started from a sheet.
	 */
	private String titleName;
	/**
	 * Prefix for relative action URIs, read from the "baseuri" preference. paserURIParam replaces
	 * it whenever uri_param carries an "http" key.
	 */
	private String baseUri;

	private View view;
	/**
	 * Loading indicator. It is shown before each request and dismissed in that request's success
	 * and failure callbacks.
	 */
	public LoadingDialog mDialog;
	/**
	 * Activity used to launch every Intent and dialog. When the constructor receives null, this
	 * falls back to the application's current activity.
	 */
	Activity mContext;
	/**
	 * Static, so a single registered callback is shared by all instances until clearURICallBack is
	 * called. While it is null, refreshView does nothing.
	 */
	private static URICallBack uriCallBack;

	private String postStr;

	/**
	 * The same "token" preference file that getBaseUri writes to, so a newly stored base URI
	 * reaches only instances constructed afterwards.
	 */
	private SharedPreferences sharedPreferences;
	private String token;

	/**
	 * Share-mode dialog created in shareDialog. Its cancel and confirm handlers dismiss it through
	 * this field.
	 */
	Dialog dialog;

	/**
	 * Builds the parameters only when none exist yet. After that it returns the same map until the
	 * next ActionClick replaces it.
	 */
	public HashMap<String, String> getMapPost() {

		if (mapPost == null) {
			parseUriParam();
		}
		return mapPost;
	}

	public ActionUtil() {
	}

	/**
	 * Convenience form that leaves the view, mapData, mMap and title all null.
	 */
	public ActionUtil(Activity mActivity,ActionEntity action) {
		this(mActivity,action,null,null,null,null);

	}

	/**
	 * The activity is resolved first because the URL manager, the loading dialog and the
	 * preferences all depend on it. The base URI and token are read once here.
	 */
	public ActionUtil(Activity mActivity,
			ActionEntity action, View v, Map<String, ?> data,
			Map<String, String> map, String title) {

		actionEntity = action;
		if (mActivity == null) {
			mContext = EallApplication.getInstance().getActivity();
		} else {

			mContext = mActivity;
		}
		view = v;
		mapData = data;
		mMap = map;
		titleName = title;
		urlManager = new UrlManager(mContext);
		mDialog = new LoadingDialog(mContext);
		sharedPreferences = mContext.getSharedPreferences("token",
				Context.MODE_PRIVATE);
		baseUri = sharedPreferences.getString("baseuri", "");
		token = sharedPreferences.getString("token", "");

		// A Handler built with the no-argument constructor is bound to the Looper of the
		// constructing thread. Download and screenshot code can therefore post message 100 (share
		// with an image path) or 101 (share a screenshot) and have showShare or shareScreen run on
		// that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 100:
					String imgPath = (String) msg.obj;
					showShare(mContext, actionEntity, imgPath);
					break;
				case 101:
					String imgPath1 = (String) msg.obj;
					shareScreen(mContext, imgPath1);
					break;
				}
			}
		};

	}

	/**
	 * Registers the callback globally. The refreshView branch passes the target URI and the
	 * rebuilt mapPost to it.
	 */
	public static void setURICallBack(URICallBack callBack) {
		uriCallBack = callBack;
	}

	public static void clearURICallBack() {
		uriCallBack = null;
	}

	/**
	 * Lazy version of ActionClick's parameter assembly, used by getMapPost. It merges uri_param
	 * and the param keys but neither applies mMap nor builds the ParamEntity list.
	 */
	private void parseUriParam() {

		// The map already exists, so returning early keeps the values from an earlier build
		// unchanged.
		if (mapPost != null) {
			return;
		}
		mapPost = new HashMap<String, String>();
		String url_param = actionEntity.getUri_param();
		paserURIParam(url_param);
		String param = actionEntity.getParam();
		if (!IsNullOrEmpty.isEmpty(param) && !param.equals("[]")) {
			// param is expected as an array of quoted keys. For ["id","name"], cutting two
			// characters from each end leaves id","name, and splitting on the quote-comma-quote
			// separator gives id and name.
			param = param.substring(2, param.length() - 2);
			String[] nums = param.split("\",\"");
			ParamEntity paramEntity;
			for (String key : nums) {
				paramEntity = new ParamEntity();
				paramEntity.setKey(key);
				// String concatenation turns a key missing from mapData into the value "null"
				// rather than skipping the key.
				paramEntity.setValue(mapData.get(key) + "");
				mapPost.put(key, mapData.get(key) + "");
			}
		}
	}

	/**
	 * Starts location updates, rebuilds mapPost from scratch and then dispatches on the action
	 * type; an empty type only builds the parameters. listperm keeps the ordered param pairs for
	 * the "choose" branch and is null when param is empty or "[]". Some branches return early,
	 * after finishing the activity or after requesting a permission.
	 */
	@SuppressWarnings("unused")
	public void ActionClick() {
		LocationManager.getInstance().startLocation();
		String type = "";
		// 参数中 http 对应的地址，优先于 baseUri
		String http = "";
		List<ParamEntity> listperm = new ArrayList<ParamEntity>();

		// A fresh map on every click keeps values from a previous action out of this request.
		// paserURIParam then fills it from uri_param and may also replace baseUri.
		mapPost = new HashMap<String, String>();
		String url_param = actionEntity.getUri_param();
		paserURIParam(url_param);
		listperm = new ArrayList<ParamEntity>();
		String param = actionEntity.getParam();
		if (!IsNullOrEmpty.isEmpty(param) && !param.equals("[]")) {
			param = param.substring(2, param.length() - 2);
			String[] nums = param.split("\",\"");
			ParamEntity paramEntity;
			for (String key : nums) {
				paramEntity = new ParamEntity();
				paramEntity.setKey(key);
				paramEntity.setValue(mapData.get(key) + "");
				mapPost.put(key, mapData.get(key) + "");
				listperm.add(paramEntity);
			}
		} else {
			listperm = null;
		}

		// Merged after the param values, so caller-supplied entries such as a reply text override
		// values taken from mapData.
		if (mMap != null && mMap.size() > 0) {
			dealMap();
		}

		if (!IsNullOrEmpty.isEmpty(actionEntity.getType())) {
			type = actionEntity.getType();

			switch (type) {
			case "input":
				Intent input = new Intent(mContext, InputActivity.class);
				input.putExtra("postMap", mapPost);
				input.putExtra("actionUri", baseUri + actionEntity.getUri());
				mContext.startActivity(input);
				break;
			case "post":
				// Common parameters from URLParams go in first and mapPost overwrites any
				// duplicate keys. An "http" entry also becomes the host prefix for this request
				// only.
				HashMap<String, String> urlParams = URLParams
						.getURLParams(mContext);

				for (String key : mapPost.keySet()) {
					urlParams.put(key, mapPost.get(key));
					if (key.equals("http")) {
						http = mapPost.get(key);
					}
				}
				// With an "http" value H and uri /a/b the request goes to H/a/b. Without that
				// value it goes to baseUri followed by /a/b.
				String postUrl = !IsNullOrEmpty.isEmpty(http) ? (http + actionEntity
						.getUri()) : (baseUri + actionEntity.getUri());
				// Coordinates are added only when the action asks for location and both Global
				// values are non-empty. The address is copied along with them, whatever it holds.
				if (actionEntity.isLocation()) {
					// 有位置信息
					if (!IsNullOrEmpty.isEmpty(Global.Longitude)
							&& !IsNullOrEmpty.isEmpty(Global.Latitude)) {
						urlParams.put("longitude", Global.Longitude);
						urlParams.put("latitude", Global.Latitude);
						urlParams.put("address", Global.Address);
					}

				}

				// When getAPNType returns 1, this reads the current Wi-Fi connection and adds its
				// SSID and BSSID as a JSON string under "eall_wifi".
				if (NetUtil.getAPNType(mContext)==1){
					WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					JSONObject eall_wifi = null;
					try {
						 eall_wifi = new JSONObject();
						String ssid =  wifiInfo.getSSID();
						// getSSID wraps a UTF-8 network name in double quotes, so the first and
						// last characters are dropped: a quoted Home becomes Home.
						eall_wifi.put("SSID", ssid.substring(1, ssid.length() - 1));
						eall_wifi.put("BSSID", wifiInfo.getBSSID());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (eall_wifi!=null){
						urlParams.put("eall_wifi", eall_wifi.toString());
					}

				}

				// Image paths queued in Global switch the request to multipart. Each path becomes
				// a File in the "img" part, and the path list is cleared so the next post does not
				// send the same files again.
				Map<String, File[]> uploadFiles = new HashMap();
				if (Global.imagePathList.size() > 0) {
					File[] fileparam = new File[Global.imagePathList.size()];
					for (int i = 0; i < Global.imagePathList.size(); i++) {
						fileparam[i] = new File(Global.imagePathList.get(i));
					}
					uploadFiles.put("img", fileparam);
					Global.imagePathList.clear();
					if (null != Global.imageUriList) {
						// If the image URI list exists, it is sent as a JSON array string in the
						// "img" text field next to the files, and then cleared.
						urlParams.put("img", new JSONArray(Global.imageUriList).toString());
						Global.imageUriList.clear();
					}
					mDialog.show();
					OkhttpFactory.getInstance().post_mapfiles(mContext, postUrl, urlParams, uploadFiles, new SuccessfulCallback() {
						@Override
						public void success(String result) throws JSONException {
							mDialog.dismiss();
							CodeException.DealPost(mContext, result);
						}

						@Override
						public void success(InputStream result, long totalSize) {
							mDialog.dismiss();
						}
					}, new FailCallback() {
						@Override
						public void fail(String error) {
							mDialog.dismiss();
							NetTool.showExceptionDialog(mContext, error);
						}
					});
				} else {
					mDialog.show();
					OkhttpFactory.getInstance().start(NetworkFactory.POST, postUrl, urlParams, new SuccessfulCallback() {
						@Override
						public void success(String result) {
							mDialog.dismiss();
							// When mapData exists, its "type" and "tel" values are passed to
							// DealPost with the response; a missing value is sent as an empty
							// string.
							if (mapData != null) {
								String type = mapData.get("type") != null ? mapData.get("type").toString() : "";
								String tel = mapData.get("tel") != null ? mapData.get("tel").toString() : "";
								CodeException.DealPost(mContext, result, type, tel);
							} else {
								CodeException.DealPost(mContext, result);
							}
						}

						@Override
						public void success(InputStream result, long totalSize) {
							mDialog.dismiss();
						}
					}, new FailCallback() {
						@Override
						public void fail(String error) {
							mDialog.dismiss();
							NetTool.showExceptionDialog(mContext, error);
						}
					});
				}
				//如果是点赞或打电话、发消息,那么就统计
				if(TextUtils.equals(actionEntity.getUri(),"/house/modifyFavourite")) {//点赞
					// These analytics events are sent as soon as the request is queued, before its
					// result is known, and are selected by the exact action URI.
					MobClickEventUtil.onEvent(mContext,"youjia16");
				}else if(TextUtils.equals(actionEntity.getUri(),"/data/PostIm")) {//发消息
					MobClickEventUtil.onEvent(mContext,"youjia13");
				}else if(TextUtils.equals(actionEntity.getUri(),"/data/PostCall")) {//打电话
					MobClickEventUtil.onEvent(mContext,"youjia14");
				}
				break;
			case "div":

				break;
			case "confirm":
				// Uses the same parameter merge and "http" host override as the post branch.
				HashMap<String, String> confirmParams = URLParams.getURLParams(mContext);
				for (String key : mapPost.keySet()) {
					confirmParams.put(key, mapPost.get(key));
					if (key.equals("http")) {
						http = mapPost.get(key);
					}
				}
				String confirmUri = !IsNullOrEmpty.isEmpty(http) ? (http + actionEntity.getUri()) : (baseUri + actionEntity.getUri());
				if (actionEntity.isLocation() && !IsNullOrEmpty.isEmpty(Global.Longitude)
						&& !IsNullOrEmpty.isEmpty(Global.Latitude)) {
					confirmParams.put("longitude", Global.Longitude);
					confirmParams.put("latitude", Global.Latitude);
					confirmParams.put("address", Global.Address);
				}
				// 有提示信息时先弹出确认框
				if (actionEntity.getMsg() != null) {
					// dialog() sends the request itself once the user accepts. It takes files from
					// the current activity rather than from Global.imagePathList.
					dialog(actionEntity.getMsg(), confirmUri, confirmParams);
					break;
				}
				// Unlike the post branch, image paths are sent here as plain text fields: two
				// paths become img0 and img1. The file map passed to post_mapfiles is null.
				if (Global.imagePathList.size() > 0) {
					for (int i = 0; i < Global.imagePathList.size(); i++) {
						confirmParams.put("img" + i, Global.imagePathList.get(i));
					}
					Global.imagePathList.clear();
					mDialog.show();
					OkhttpFactory.getInstance().post_mapfiles(mContext, confirmUri, confirmParams, null, new SuccessfulCallback() {
						@Override
						public void success(String result) {
							mDialog.dismiss();
							CodeException.DealPost(mContext, result);
						}

						@Override
						public void success(InputStream result, long totalSize) {
							mDialog.dismiss();
						}
					}, new FailCallback() {
						@Override
						public void fail(String error) {
							mDialog.dismiss();
							NetTool.showExceptionDialog(mContext, error);
						}
					});
				} else {
					mDialog.show();
					OkhttpFactory.getInstance().start(NetworkFactory.POST, confirmUri, confirmParams, new SuccessfulCallback() {
						@Override
						public void success(String result) {
							mDialog.dismiss();
							CodeException.DealPost(mContext, result);
						}

						@Override
						public void success(InputStream result, long totalSize) {
							mDialog.dismiss();
						}
					}, new FailCallback() {
						@Override
						public void fail(String error) {
							mDialog.dismiss();
							NetTool.showExceptionDialog(mContext, error);
						}
					});
				}
				break;
			case "modal":
				HashMap<String, String> modalParams = URLParams.getURLParams(mContext);
				for (String key : mapPost.keySet()) {
					modalParams.put(key, mapPost.get(key));
					if (key.equals("http")) {
						http = mapPost.get(key);
					}
				}
				mDialog.show();
				// The response is rendered by DealModal using the action's width value.
				OkhttpFactory.getInstance().start(NetworkFactory.POST, !IsNullOrEmpty.isEmpty(http) ? (http + actionEntity.getUri()) : (baseUri + actionEntity.getUri()), modalParams, new SuccessfulCallback() {
					@Override
					public void success(String result) {
						mDialog.dismiss();
						CodeException.DealModal(mContext, result, actionEntity.getWidth());
					}

					@Override
					public void success(InputStream result, long totalSize) {
						mDialog.dismiss();
					}
				}, new FailCallback() {
					@Override
					public void fail(String error) {
						mDialog.dismiss();
						NetTool.showExceptionDialog(mContext, error);
					}
				});
				break;
			case "phone":

				// A non-empty uri is treated as the number to dial through a tel: URI. An empty or
				// null uri only shows a toast.
				if (null != actionEntity.getUri() && !actionEntity.getUri().equals("")) {
					// From API 23, CALL_PHONE is a runtime permission. If it is missing, the
					// permission is requested with code 1010, the action is stored in
					// Global.actionEntity, and nothing is dialed during this call.
					if (Build.VERSION.SDK_INT >= 23) {
						int REQUEST_PHONE_PERMISSIONS = 1010;
						if (ContextCompat.checkSelfPermission(mContext,
								Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_PERMISSIONS);
							Global.actionEntity = actionEntity;
							return;
						}
						// Account type 1 gets the broker call dialog and any other value gets the
						// generic confirmation. In both cases ACTION_CALL starts only from the
						// confirm callback.
						if (actionEntity.getAccountType() == 1) {
							DialogUtils.showBrokerCallDialog(actionEntity.getUri(), () -> {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + actionEntity.getUri()));
								mContext.startActivity(intent);
							});
						}else{
							DialogUtils.showDialog(null, actionEntity.getUri(), true, () -> {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + actionEntity.getUri()));
								mContext.startActivity(intent);
							});
						}
					} else {
						// Below API 23 the permission is granted at install time, so the same
						// dialogs appear without a check.
						if (actionEntity.getAccountType() == 1) {
							DialogUtils.showBrokerCallDialog(actionEntity.getUri(), () -> {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + actionEntity.getUri()));
								mContext.startActivity(intent);
							});
						}else{
							DialogUtils.showDialog(null, actionEntity.getUri(), true, () -> {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + actionEntity.getUri()));
								mContext.startActivity(intent);
							});
						}
					}
				} else {
					Toast.makeText(mContext, "经纪人没有留下电话", Toast.LENGTH_SHORT)
							.show();
				}

				break;
			case "list":
				// The list screen receives the merged parameters and the full URL built as baseUri
				// plus uri.
				Intent intent = new Intent(mContext, MyListActivity.class);
				intent.putExtra("postMap", mapPost);
				intent.putExtra("actionUri", baseUri + actionEntity.getUri());

				mContext.startActivity(intent);

				break;
			case "MixedList":
				Intent mixedListintent = new Intent(mContext, MixedListActivity.class);
				mixedListintent.putExtra("postMap", mapPost);
				mixedListintent.putExtra("actionUri", baseUri + actionEntity.getUri());
				mContext.startActivity(mixedListintent);
				break;
			case "audio":
				Intent voiceIntent = new Intent(mContext, VoiceActivity.class);
				voiceIntent.putExtra("title", actionEntity.getTitle());
				voiceIntent.putExtra("uri", actionEntity.getUri());
				mContext.startActivity(voiceIntent);
				break;
			case "uploadImage":
				Intent allVoiceIntent = new Intent(mContext, UploadImageActivity.class);
				// Upload screens receive the whole action, the full URL under the extra "baseUri",
				// and the parameters.
				allVoiceIntent.putExtra("action", actionEntity);
				allVoiceIntent.putExtra("baseUri", baseUri + actionEntity.getUri());
				allVoiceIntent.putExtra("postMap", mapPost);
				mContext.startActivity(allVoiceIntent);
				break;
			case "uploadAliyunImage":
				Intent allAliyunVoiceIntent = new Intent(mContext, AliyunUploadImageActivity.class);
				allAliyunVoiceIntent.putExtra("action", actionEntity);
				allAliyunVoiceIntent.putExtra("baseUri", baseUri + actionEntity.getUri());
				allAliyunVoiceIntent.putExtra("postMap", mapPost);
				mContext.startActivity(allAliyunVoiceIntent);
				break;
			case "uploadVideo":
				Intent allUploadVideoIntent = new Intent(mContext, UploadVideoActivity.class);
				allUploadVideoIntent.putExtra("action", actionEntity);
				allUploadVideoIntent.putExtra("baseUri", baseUri + actionEntity.getUri());
				allUploadVideoIntent.putExtra("postMap", mapPost);
				mContext.startActivity(allUploadVideoIntent);
				break;
			case "video":
				Intent videoIntent = new Intent(mContext, VideoViewActivity.class);
				videoIntent.putExtra("uri", actionEntity.getUri());
				videoIntent.putExtra("title", actionEntity.getTitle());
				// Playback is asked to start at position 0.
				videoIntent.putExtra("time", 0);
				mContext.startActivity(videoIntent);
				break;

			case "detail":

				Intent detailIntent;
				// isDZJJR selects DetailTmpActivity instead of DetailActivity. The action's
				// account type is passed to either screen.
				if (actionEntity.isDZJJR()) {
					detailIntent = new Intent(mContext, DetailTmpActivity.class);
				} else {
					detailIntent = new Intent(mContext, DetailActivity.class);
				}
				detailIntent.putExtra("postMap", mapPost);
				detailIntent.putExtra("actionUri", baseUri
						+ actionEntity.getUri());
				detailIntent.putExtra("account_type", actionEntity.getAccountType());
				mContext.startActivity(detailIntent);
				break;
			case "comDetail":
				try {
					// community_id is read straight from the uri_param JSON. If the key is missing
					// or the JSON cannot be parsed, no screen opens.
					JSONObject comObject = new JSONObject(actionEntity.getUri_param());
					if (comObject.has("community_id")) {
						String communityId = comObject.getString("community_id");
						Intent areaIntent = new Intent(mContext, AreaDetailsActivity.class);
						areaIntent.putExtra("community_id", communityId);
						mContext.startActivity(areaIntent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case "tabDetail":
				Intent tabDetailIntent = new Intent(mContext,
						TabDetailActivity.class);
				tabDetailIntent.putExtra("postMap", mapPost);
				tabDetailIntent.putExtra("actionUri", baseUri
						+ actionEntity.getUri());
				mContext.startActivity(tabDetailIntent);

				break;
			case "quotation":
				Intent multiDetailIntent = new Intent(mContext,
						MultiDetailActivity.class);
				multiDetailIntent.putExtra("postMap", mapPost);
				multiDetailIntent.putExtra("actionUri", baseUri
						+ actionEntity.getUri());
				mContext.startActivity(multiDetailIntent);

				break;
			case "choose":

				// listperm is null when the action lists no param keys, and in that case no
				// broadcast is sent.
				if (listperm != null) {
					String value = "";
					for (int i = 0; i < listperm.size(); i++) {
						// If several keys equal show_value, the last match wins. With no match,
						// value stays empty.
						if (listperm.get(i).getKey()
								.equals(actionEntity.getShow_value())) {
							value = listperm.get(i).getValue();
						}
					}
					com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
					if (listperm.size() > 0) {
						for (ParamEntity entity : listperm) {
							jsonObject.put(entity.getKey(), entity.getValue());
						}
					}
					Intent chooseIntent = new Intent();
					chooseIntent.setAction("choosehouse");
					chooseIntent.putExtra("id", actionEntity.getWidget_id());
					chooseIntent.putExtra("json", jsonObject.toJSONString());
					chooseIntent.putExtra("value", value);
					// The "choosehouse" broadcast carries the widget id, all param pairs as a JSON
					// object, and the chosen value for any registered receiver.
					mContext.sendBroadcast(chooseIntent);
				}

				// After the choice is reported, the same back-navigation rules as in the "back"
				// branch apply.
				if (!IsNullOrEmpty.isEmpty("" + actionEntity.getBack_index())) {
					int back_index = actionEntity.getBack_index();
					// 判断是否为返回顶部
					if (back_index == -999) {
						// -999 means return to the top: Back_Top is set, Back_refresh is set too
						// when requested, and the activity finishes without computing an index.
						if (actionEntity.isRefresh()) {
							Global.Back_refresh = true;
						}
						Global.Back_Top = true;
						mContext.finish();
						return;
					}
					String string = "" + actionEntity.getBack_index();
					boolean refresh = actionEntity.isRefresh();
					if (refresh) {
						Global.Back_refresh = true;
					}
					// Back_Index drops the first character of the number's text. For example, 12
					// gives 2 and -3 gives 3, while a single digit such as 5 gives 0.
					if (!IsNullOrEmpty.isEmpty(string) && string.length() > 1) {
						Global.Back_Index = Integer.parseInt(string
								.substring(1));

					} else {
						Global.Back_Index = 0;
					}
					// A positive index finishes this activity. An index of 0 combined with refresh
					// instead broadcasts "refreshAction" for any registered listener.
					if (Global.Back_Index > 0) {
						mContext.finish();
					}
					if (Global.Back_Index == 0 && refresh) {
						Intent refreshIntent = new Intent();
						refreshIntent.setAction("refreshAction");
						mContext.sendBroadcast(refreshIntent);
					}
				} else {
					mContext.finish();
				}
				break;
			case "back":
				// Follows the same index rules as the "choose" branch, but without sending a
				// choice broadcast.
				if (!IsNullOrEmpty.isEmpty("" + actionEntity.getBack_index())) {
					int back_index = actionEntity.getBack_index();
					// 判断是否为返回顶部
					if (back_index == -999) {
						if (actionEntity.isRefresh()) {
							Global.Back_refresh = true;
						}
						Global.Back_Top = true;
						mContext.finish();
						return;
					}
					String string = "" + actionEntity.getBack_index();
					boolean refresh = actionEntity.isRefresh();
					if (refresh) {
						Global.Back_refresh = true;
					}
					if (!IsNullOrEmpty.isEmpty(string) && string.length() > 1) {
						Global.Back_Index = Integer.parseInt(string
								.substring(1));

					} else {
						Global.Back_Index = 0;
					}
					if (Global.Back_Index > 0) {
						mContext.finish();
					}
					if (Global.Back_Index == 0 && refresh) {
						Intent refreshIntent = new Intent();
						refreshIntent.setAction("refreshAction");
						mContext.sendBroadcast(refreshIntent);
					}
				}

				break;
			case "mapTrail":
				Intent intentRounds = new Intent(mContext, TrackActivity.class);
				intentRounds
						.putExtra("actionUri", baseUri + actionEntity.getUri());
				intentRounds.putExtra("postMap", mapPost);
				mContext.startActivity(intentRounds);
				break;
			case "mapRound":
				Intent roundIntent = new Intent(mContext,
						PoiAroundSearchActivity.class);
				// Only the action's own coordinates are passed; mapPost is not used by this
				// screen.
				roundIntent.putExtra("latitude", actionEntity.getLatitude());
				roundIntent.putExtra("longitude", actionEntity.getLongitude());
				mContext.startActivity(roundIntent);
				break;
			case "map":

				Intent mapIntent = new Intent(mContext, NearByMapActivity.class);
				// The title given to the constructor is shown on the nearby-map screen along with
				// the parameters and full URL.
				mapIntent.putExtra("title", titleName);
				mapIntent.putExtra("postMap", mapPost);
				mapIntent.putExtra("actionUri", baseUri + actionEntity.getUri());
				mContext.startActivity(mapIntent);
				break;

			case "outer":
				// The uri is opened with ACTION_VIEW by whichever installed app handles it.
				Uri uri = Uri.parse(actionEntity.getUri());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				mContext.startActivity(it);

				break;
			case "wap":
				Intent wapIntent = new Intent(mContext, WapActivity.class);
				wapIntent.putExtra("title", actionEntity.getTitle());
				wapIntent.putExtra("uri", actionEntity.getUri());
				mContext.startActivity(wapIntent);
				break;
			case "signName":
				Intent signNameIntent = new Intent(mContext, SignNameActivity.class);
				signNameIntent.putExtra("action", actionEntity);
				mContext.startActivity(signNameIntent);
				break;
			case "searchHouse":
				Intent searchHouseIntent = new Intent(mContext, SearchHouseActivity.class);
				searchHouseIntent.putExtra("action", actionEntity);
				mContext.startActivity(searchHouseIntent);
				break;
			case "office":
				String url = "";
				String fileType = "";
			// 获取后缀类型 例如(word,pdf)
				if (!IsNullOrEmpty.isEmpty(actionEntity.getUri())) {
					url = actionEntity.getUri();
					String uri_param = actionEntity.getUri_param();
					if (!IsNullOrEmpty.isEmpty(uri_param)) {
						try {
							JSONObject jsonObject = new JSONObject(uri_param);
							// optString returns "" when there is no type, and openOfficeFile opens
							// that case as PDF.
							fileType = jsonObject.optString("type");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// The file name is everything after the last slash, so docs/a.pdf gives a.pdf,
					// stored under EallFile on external storage. A file that already exists is
					// opened directly instead of being downloaded again.
					String fileName = url.substring(url.lastIndexOf("/") + 1);
				//sdcard的路径
					String pathFile = Environment.getExternalStorageDirectory() + "/EallFile/";
					File file = new File(pathFile + fileName);
					if (file.exists()) {
						openOfficeFile(mContext, file, fileType);
					} else {
						fileDownload(url, pathFile, fileName, fileType);
					}
				}
				break;
			case "mapSearch":
				Intent mapSearchIntent = new Intent(mContext, MapHouseActivity.class);
				mapSearchIntent.putExtra("actionUri", baseUri + actionEntity.getUri());
				mapSearchIntent.putExtra("postMap", mapPost);
				mContext.startActivity(mapSearchIntent);
				break;
			case "refreshCode":
				// Opens the test-code prompt that can replace the stored base URI.
				changeIp();
				break;
			case "sheet":
				if (actionEntity.getData() != null && actionEntity.getData().size() > 0) {
					new ActionSheet(mContext, actionEntity.getData()).builder().setCancelable(false)
							.setCanceledOnTouchOutside(true)
							.addSheetItem(ActionSheet.SheetItemColor.Blue, position -> {

								// Position 0 is ignored, and position n maps to data item n-1. The
								// chosen item's action runs in a new ActionUtil that inherits
								// mapData, mMap and the title.
								if (position > 0) {
									ActionEntity action = actionEntity.getData().get(position - 1).getAction();
									if (action != null) {
										new ActionUtil(mContext, action, null, mapData, this.mMap, titleName).ActionClick();
									}
								}
							}).show();
				}
				break;
			case "refreshView":
				if (null != uriCallBack) {
					String refreshUri = actionEntity.getUri();
					// mapPost is cleared and refilled from uri_param alone, dropping the param and
					// mMap values merged earlier. An "http" key in uri_param also updates baseUri.
					paserURIParam(actionEntity.getUri_param());
					uriCallBack.call(refreshUri, mapPost);
				}
				break;
			case "reply":
				String place_hold = actionEntity.getPlace_hold();
				Utils.showInputComment(mContext, place_hold, new Utils.CommentDialogListener() {

					@Override
					public void onShow(int[] location) {
					}

					@Override
					public void onDismiss() {

					}

					@Override
					public void onClickPublish(Dialog dialog, EditText input, TextView mTvPublish) {

						final String reply_content = input.getText().toString();


						// Blank or whitespace-only text shows a toast and makes the publish button
						// unclickable, and the dialog stays open.
						if (reply_content.trim().equals("")) {
							Toast.makeText(mContext, "输入不能为空", Toast.LENGTH_SHORT).show();
							mTvPublish.setClickable(false);
							return;
						} else {

							mTvPublish.setClickable(true);
						}
						((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
								input.getWindowToken(),
								0);
						// The keyboard is hidden and focus cleared before the dialog closes.
						input.clearFocus();
						dialog.dismiss();
						// The trimmed reply goes into mMap, so dealMap places it in the nested
						// action's mapPost under reply_content.
						if (actionEntity.getAction() != null) {
							Map<String, String> mMap = new HashMap<>();
							mMap.put("reply_content", reply_content.trim());
							new ActionUtil(mContext, actionEntity.getAction(), null, null, mMap, null).ActionClick();
						}
					}
				});
				break;
			case "scan":
				Intent intentQRCode = new Intent(mContext, CaptureActivity.class);
				// The scan result comes back to the current activity's onActivityResult with
				// request code Global.QRCODE.
				mContext.startActivityForResult(intentQRCode, Global.QRCODE);
				break;
			case "popWindow":
				HashMap<String, String> urlPopParams = URLParams.getURLParams(mContext);
				for (String key : mapPost.keySet()) {
					urlPopParams.put(key, mapPost.get(key));
					if (key.equals("http")) {
						http = mapPost.get(key);
					}
				}
				String popUri = !IsNullOrEmpty.isEmpty(http) ? (http + actionEntity.getUri()) : (baseUri + actionEntity.getUri());
				mDialog.show();
				OkhttpFactory.getInstance().start(NetworkFactory.POST, popUri, urlPopParams, new SuccessfulCallback() {
					@Override
					public void success(String result) {
						mDialog.dismiss();
						if (IsNullOrEmpty.isEmpty(result)) {
							return;
						}  else {
							// The parsed pop entity is stored only when DealCode accepts the
							// response. It is stored globally before the screen is asked to show
							// its bottom pop view.
							if (CodeException.DealCode(mContext, result)) {
								Global.popEntity = JsonPaser.parsePopEntity(
										mContext, result);
								String className = mContext.getClass()
										.getName();
								// The class name must match one of these names, and then
								// showBottomPopView is called through whichever instanceof branch
								// matches the activity.
								if (className.equals("com.dalmevio.chowglorious.activity.DetailActivity") || className
										.equals("com.dalmevio.chowglorious.activity.MyListActivity") || className
										.equals("com.dalmevio.chowglorious.activity.TabDetailActivity") || className
										.equals("com.dalmevio.chowglorious.activity.MixedListActivity") || className
										.equals("com.dalmevio.chowglorious.activity.InputActivity") || className
										.equals("com.dalmevio.chowglorious.activity.WaspDetailActivity")) {

									if (mContext instanceof DetailActivity) {
										((DetailActivity) mContext).showBottomPopView();
									} else if (mContext instanceof MyListActivity) {
										((MyListActivity) mContext).showBottomPopView();
									} else if (mContext instanceof TabDetailActivity) {
										((TabDetailActivity) mContext).showBottomPopView();
									} else if (mContext instanceof MixedListActivity) {
										((MixedListActivity) mContext).showBottomPopView();
									} else if (mContext instanceof InputActivity) {
										((InputActivity) mContext).showBottomPopView();
									}
								}
							}
						}
					}

					@Override
					public void success(InputStream result, long totalSize) {

					}
				}, new FailCallback() {
					@Override
					public void fail(String error) {
						mDialog.dismiss();
						NetTool.showExceptionDialog(mContext, error);
					}
				});
				break;
			case "share":
				if (actionEntity != null) {
					// With an image array, the user first picks a share mode in shareDialog;
					// otherwise sharing starts at once. The youjia17 event is logged either way.
					if (actionEntity.getImageArray() != null && actionEntity.getImageArray().size() > 0) {
						shareDialog(mContext);
					} else {
						share();
					}
					MobClickEventUtil.onEvent(mContext,"youjia17");
				}
				break;
			case "houseForm":
				// The form screen receives the raw uri and uri_param, without the baseUri prefix.
				HouseFormActivity.startActivity(mContext,actionEntity.getUri(),actionEntity.getUri_param());

				break;

			case "capScreen":

				String className = mContext.getClass()
						.getName();
				// Only DetailActivity is captured. Its whole scroll view is drawn into a bitmap,
				// saved as a JPEG, and the path is posted as message 101 so that shareScreen opens
				// the share panel.
				if (className.equals("com.dalmevio.chowglorious.activity.DetailActivity")) {
					ScrollChangedScrollView scrcollsv = ((DetailActivity) mContext).scrcollDetail;
					if (scrcollsv != null) {
						Bitmap bitmap = Utils.getBitmapByView(scrcollsv);
						if (bitmap != null) {
							String imgPath = savePicture(bitmap);
							Message msg = new Message();
							msg.obj = imgPath;
							msg.what = 101;
							mHandler.sendMessage(msg);
						}
					}
				}
				break;
			case "im":
				// When Global.ISIM is set, ChatActivity opens for im_user. Otherwise a
				// ConversationInfo for im_user is opened through TIMChatActivity.
				if (Global.ISIM) {
					Intent imIntent = new Intent(mContext, ChatActivity.class);
					imIntent.putExtra("userId", actionEntity.getIm_user());
					mContext.startActivity(imIntent);

				} else {
					ConversationInfo conversationInfo = new ConversationInfo();
					conversationInfo.setId(actionEntity.getIm_user());
					// A "sale" type in mapData marks the conversation as a sale and copies the
					// "tel" value into it.
					if (mapData != null && mapData.containsKey("type") && "sale".equals(mapData.get("type"))) {
						//此处需要将该端口改为售卖端
						conversationInfo.setSale(true);
                        conversationInfo.setTel((String) mapData.get("tel"));
                    }
					TIMChatActivity.startChatActivity(mContext, conversationInfo);
				}
				break;
			case "update":
				if (!IsNullOrEmpty.isEmpty(actionEntity.getUri())){
					String updateUri = actionEntity.getUri();
					// Only URIs under this single host, over http or https, open the update
					// dialog; any other URI is ignored without a message.
					if (updateUri.startsWith("https://app.uyojia.com/")||
							updateUri.startsWith("http://app.uyojia.com/") ){
						//下载更新
						dialogNew(actionEntity, updateUri);
					}
				}
				break;
			case "report":
				// Report screens receive the uri without the baseUri prefix, and the parameters
				// under the lowercase extra "mappost".
				Intent reportIntent = new Intent(mContext, ReportActivity.class);
				reportIntent.putExtra("uri", actionEntity.getUri());
				reportIntent.putExtra("mappost", mapPost);
				mContext.startActivity(reportIntent);
				break;
			case "searchReport":
				Intent searchReportIntent = new Intent(mContext, SearchBarReportActivity.class);
				searchReportIntent.putExtra("uri", actionEntity.getUri());
				searchReportIntent.putExtra("mappost", mapPost);
				mContext.startActivity(searchReportIntent);
				break;
			case "exam":
				Intent intentExam = new Intent(mContext, ExamActivity.class);
				intentExam.putExtra("actionUri", baseUri + actionEntity.getUri());
				intentExam.putExtra("postMap", mapPost);
				mContext.startActivity(intentExam);
				break;
			case "photoBrowser":
				if (actionEntity != null && actionEntity.getPhotos() != null) {
					PhotoNewEntity photoNewEntity = new PhotoNewEntity();
					ArrayList<String> strings = new ArrayList<>();
					ArrayList<String> stringsLabel = new ArrayList<>();
					ArrayList<PhotoNewEntity> photoNewEntities = new ArrayList<>();
					// Every photo's big URL goes into one list and its description into a label
					// list. The single PhotoNewEntity ends up with the last photo's description as
					// its type, so three photos give three URLs and the third description.
					for (int i = 0; i < actionEntity.getPhotos().size(); i++) {
						strings.add(actionEntity.getPhotos().get(i).getBig_url());
						stringsLabel.add(actionEntity.getPhotos().get(i).getDesc());
						photoNewEntity.setPhoto_url(strings);
						photoNewEntity.setType(actionEntity.getPhotos().get(i).getDesc());
					}
					photoNewEntities.add(photoNewEntity);
					Intent intentImage = new Intent(mContext, ImagePagerActivity.class);
					// The labels are passed under the extra "date", and paging starts at index 0.
					intentImage.putExtra("date", stringsLabel);
					intentImage.putExtra("list", photoNewEntities);
					intentImage.putExtra("position", 0);
					intentImage.putExtra("title", actionEntity.getTitle());
					mContext.startActivity(intentImage);
				}
				break;
			case "filterList":
				Intent intentFilterList = new Intent(mContext, SideBarActivity.class);
				intentFilterList.putExtra("postMap", mapPost);
				// Unlike the other list screens, this passes the uri as is, without the baseUri
				// prefix.
				intentFilterList.putExtra("actionUri", actionEntity.getUri());
				mContext.startActivity(intentFilterList);
				break;
			case "uploadAvatar":
				// The action is stored globally before delegating, so the activity's uploadAvatar
				// flow can read it. Only the listed activity classes that have a matching cast act
				// on it.
				Global.actionEntity = actionEntity;
				String contextClassName = mContext.getClass().getName();
				if (contextClassName.equals("com.dalmevio.chowglorious.activity.DetailActivity") || contextClassName.equals("com.dalmevio.chowglorious.activity.MyListActivity") || contextClassName
						.equals("com.dalmevio.chowglorious.activity.TabDetailActivity") || contextClassName.equals("com.dalmevio.chowglorious.activity.MixedListActivity") || contextClassName
						.equals("com.dalmevio.chowglorious.activity.InputActivity") || contextClassName.equals("com.dalmevio.chowglorious.activity.WaspDetailActivity")) {
					if (mContext instanceof DetailActivity) {
						((DetailActivity) mContext).uploadAvatar();
					} else if (mContext instanceof MyListActivity) {
						((MyListActivity) mContext).uploadAvatar();
					} else if (mContext instanceof TabDetailActivity) {
						((TabDetailActivity) mContext).uploadAvatar();
					} else if (mContext instanceof MixedListActivity) {
						((MixedListActivity) mContext).uploadAvatar();
					} else if (mContext instanceof InputActivity) {
						((InputActivity) mContext).uploadAvatar();
					}
				}
				break;
			case "ParseContent":
				ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManager.setText(actionEntity.getContent());
				Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
				// After copying, an optional follow-up action runs with no data maps and no title.
				ActionEntity action = actionEntity.getAction();
				if (action != null) {
					new ActionUtil(mContext, action, null, null, null, null).ActionClick();
				}
				break;
			case "sendMessage":
				String phones = "";
				ArrayList<String> tels = actionEntity.getTels();
				// Numbers are joined with a trailing semicolon after each one, so 111 and 222
				// become "111;222;" in the smsto: URI.
				if(tels.size()>0){
					for(Iterator iterator = tels.iterator(); iterator.hasNext();){
						phones += iterator.next() + ";";
					}
				}
				sendSMS(phones,actionEntity.getContent(),mContext);
				break;
			case "pageController":
				// The action is logged. Without data, no page screen is opened and the method
				// returns.
				Log.e("urlpageController",actionEntity.toString());
				if (actionEntity.getData() == null){
					return;
				}
				Intent viewPageIntent = new Intent(mContext, ViewPageActivity.class);
				viewPageIntent.putExtra("pageController",actionEntity);
				mContext.startActivity(viewPageIntent);
				break;
			case "evaluate":
				String uri_param = actionEntity.getUri_param();
				mDialog.show();
				// evaluateParam is a field so that the rating dialog's submit handler can reuse
				// these parameters and add the stars and message.
				evaluateParam = URLParams.getURLParams(mContext);
				try {
					JSONObject jsonObject = new JSONObject(uri_param);
					Iterator iterator = jsonObject.keys();
					while (iterator.hasNext()) {
						String key = (String) iterator.next();
						String paramValue = jsonObject.getString(key);
						evaluateParam.put(key, paramValue);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A null URL selects the check request, which decides whether the rating dialog
				// shows an existing evaluation or a blank form.
				evaluation(null, evaluateParam, null);
				break;
			}
		}

	}

	/**
	 * Posts postMap to the check-evaluation URL when url is null, and to url otherwise. Only the
	 * check path opens the rating dialog through show. The submit path passes the open AlertDialog
	 * so it closes after a successful response. Callers show mDialog before calling, and every
	 * callback dismisses it; a null response body stops after that dismissal.
	 */
	private void evaluation(String url, HashMap<String, String> postMap, AlertDialog mAlertDailog) {
		if (url == null) {
			OkhttpFactory.getInstance().start(NetworkFactory.POST, urlManager.getCheckEvaluation(), postMap, new SuccessfulCallback() {
				@Override
				public void success(String result) {
					mDialog.dismiss();
					if (result == null) {
						return;
					}
					// The response is parsed with fastjson into a BaseEntity whose data part is an
					// EvaluationEntity, and that data fills the dialog.
					BaseEntity<EvaluationEntity> baseEntity = JSON.parseObject(result, new TypeReference<BaseEntity<EvaluationEntity>>() {
					});
					if (url == null) {
						show(baseEntity.getData());
					}
					if (mAlertDailog != null) {
						mAlertDailog.dismiss();
					}

				}

				@Override
				public void success(InputStream result, long totalSize) {
					mDialog.dismiss();
				}
			}, new FailCallback() {
				@Override
				public void fail(String error) {
					mDialog.dismiss();
					NetTool.showExceptionDialog(mContext, error);
				}
			});
		} else {
			OkhttpFactory.getInstance().start(NetworkFactory.POST, url, postMap, new SuccessfulCallback() {
				@Override
				public void success(String result) {
					mDialog.dismiss();
					if (result == null) {
						return;
					}
					BaseEntity<EvaluationEntity> baseEntity = JSON.parseObject(result, new TypeReference<BaseEntity<EvaluationEntity>>() {
					});
					if (url == null) {
						show(baseEntity.getData());
					}
					if (mAlertDailog != null) {
						mAlertDailog.dismiss();
					}

				}

				@Override
				public void success(InputStream result, long totalSize) {
					mDialog.dismiss();
				}
			}, new FailCallback() {
				@Override
				public void fail(String error) {
					mDialog.dismiss();
					NetTool.showExceptionDialog(mContext, error);
				}
			});
		}
	}

	/**
	 * Shared by show and shareDialog, and each of them replaces it with a new builder.
	 */
	private AlertDialog.Builder builder;
	/**
	 * Parameters of the current evaluation. The evaluate branch creates them, and submission adds
	 * star1 to star3 and the message.
	 */
	HashMap<String, String> evaluateParam;

	/**
	 * A non-empty time means an evaluation already exists: the stars are filled and locked, the
	 * message text is shown, and the input box and submit button are hidden. An empty time gives
	 * editable stars and a message box. The dialog cannot be cancelled, so only the close button
	 * or a successful submit closes it.
	 */
	private void show(EvaluationEntity entity) {
		builder = new AlertDialog.Builder(mContext, R.style.dialogNoBg);
		View view = View.inflate(mContext, R.layout.pop_evaluate, null);
		YStarView starView1 = (YStarView) view.findViewById(R.id.startView1);
		YStarView starView2 = (YStarView) view.findViewById(R.id.startView2);
		YStarView starView3 = (YStarView) view.findViewById(R.id.startView3);
		CircularImageView popHead = (CircularImageView) view.findViewById(R.id.pop_head);
		Button submission = (Button) view.findViewById(R.id.submission);
		Glide.with(mContext).load(entity.getAvatar()).into(popHead);
		TextView close = (TextView) view.findViewById(R.id.close);
		TextView popName = (TextView) view.findViewById(R.id.pop_name);
		TextView message = (TextView) view.findViewById(R.id.message);
		View view12 = view.findViewById(R.id.view12);
		EditText edMessage = (EditText) view.findViewById(R.id.ed_message);
		TextView time = (TextView) view.findViewById(R.id.time);
		popName.setText(entity.getName());
		if (!TextUtils.isEmpty(entity.getTime())) {
			time.setText(entity.getTime());
			submission.setVisibility(View.GONE);
			edMessage.setVisibility(View.GONE);
			time.setVisibility(View.VISIBLE);
			message.setVisibility(View.VISIBLE);
			view12.setVisibility(View.VISIBLE);
			starView1.setRating(entity.getStar1());
			starView1.setChange(false);
			starView2.setRating(entity.getStar2());
			starView2.setChange(false);
			starView3.setRating(entity.getStar3());
			starView3.setChange(false);
			message.setText(entity.getMessage());
		} else {
			submission.setVisibility(View.VISIBLE);
			edMessage.setVisibility(View.VISIBLE);
			time.setVisibility(View.GONE);
			message.setVisibility(View.GONE);
			view12.setVisibility(View.GONE);
			starView1.setChange(true);
			starView2.setChange(true);
			starView3.setChange(true);
		}
		starView1.setStar(R.drawable.ic_full, R.drawable.ic_empty);
		starView2.setStar(R.drawable.ic_full, R.drawable.ic_empty);
		starView3.setStar(R.drawable.ic_full, R.drawable.ic_empty);
		builder.setCancelable(false);
		builder.setView(view);
		AlertDialog alertDialog = builder.create();
		close.setOnClickListener(v -> alertDialog.dismiss());
		submission.setOnClickListener(v -> {
			// The ratings are stored as strings before the message is checked. A blank message
			// then stops submission with a toast, while the star values stay in evaluateParam.
			evaluateParam.put("star1", starView1.getRating() + "");
			evaluateParam.put("star2", starView2.getRating() + "");
			evaluateParam.put("star3", starView3.getRating() + "");
			String messages = edMessage.getText().toString();
			if (TextUtils.isEmpty(messages)) {
				ToastUtils.showToast("请填写评价");
			} else {
				mDialog.show();
				evaluateParam.put("message", messages);
				evaluation(urlManager.addEvaluation(), evaluateParam, alertDialog);
			}
		});
		alertDialog.show();
	}

	/**
	 * 功能：调用系统的短信发送界面，并启动
	 * @param phones 手机号码字符串，多个手机号请使用英文分号;分割 例如：12345678900;12345678900;12345678900
	 * @param body 短信内容
	 * @param mcontext
	 */
	private void sendSMS(String phones, String body, Context mcontext) {
		Uri smsToUri = Uri.parse("smsto:" + phones);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		// The compose screen opens only when the body is not empty; recipients alone are not
		// enough.
		if (!"".equals(body)) {
			intent.putExtra("sms_body", body);
			mcontext.startActivity(intent);
		} else {
			Toast.makeText(mcontext,"短信内容为空!",Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Only image URLs starting with "http" are downloaded and attached. Any other image, a null
	 * image, a null stream or a download failure leads to sharing with an empty image path.
	 */
	private void share() {

		if (actionEntity.getImage() != null
				&& actionEntity.getImage().startsWith("http")) {
			OkhttpFactory.getInstance().downloadFile(actionEntity.getImage(), null, new SuccessfulCallback() {
				@Override
				public void success(String result) {

				}

				@Override
				public void success(InputStream result, long totalSize) {
					String imgPath = "";
					if (result != null) {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// 按一半尺寸解码，减少内存占用
						opts.inSampleSize = 2;
						Bitmap bitmap = null;
						// inSampleSize 2 halves each side, so a 1000×800 image decodes to 500×400.
						bitmap = BitmapFactory.decodeStream(result, null, opts);
						if (bitmap != null) {
							imgPath = savePicture(bitmap);
						}
						// The message is posted even when decoding returned null, in which case
						// the path is empty and the share has no image.
						Message msg = new Message();
						msg.obj = imgPath;
						msg.what = 100;
						mHandler.sendMessage(msg);
					} else {
						showShare(mContext, actionEntity, imgPath);
					}
				}
			}, new FailCallback() {
				@Override
				public void fail(String error) {
					String imgPath = "";
					showShare(mContext, actionEntity, imgPath);
				}
			});

		} else {
			String imgPath = "";
			showShare(mContext, actionEntity, imgPath);
		}

	}

	/**
	 * Fetches url, creates the pathFile directory when missing, and streams the body into pathFile
	 * plus pathName. When the progress reaches 1.0 and the file exists, it opens the file with
	 * openOfficeFile. Errors while writing come back through onFailure and are shown in an
	 * exception dialog.
	 */
	private void fileDownload(String url, String pathFile, String pathName, String type) {
		mDialog.show();
		OkhttpFactory.getInstance().downloadFile(url, null, new SuccessfulCallback() {
			@Override
			public void success(String result) {

			}

			@Override
			public void success(InputStream result, long totalSize) {
				mDialog.dismiss();
				if (result != null) {
					Log.v("ism is not null------->", totalSize + "");
				}
				File fileEall = new File(pathFile);
				if (!fileEall.exists()) {
					fileEall.mkdirs();
				}
				File file = new File(pathFile + pathName);
				OkhttpFactory.getInstance().downloadFile(result, file, new OkhttpFactory.ProgressListener() {
					@Override
					public void onProgress(double currentProgress) {
						// The file is opened only when the progress value equals exactly 1.0.
						if (currentProgress == 1.0) {
							mDialog.dismiss();
							File downloaded = new File(pathFile + pathName);
							if (downloaded.exists()) {
								openOfficeFile(mContext, downloaded, type);
							}
						}
					}

					@Override
					public void onFailure(String msg) {
						NetTool.showExceptionDialog(mContext, msg);
					}
				});
			}
		}, new FailCallback() {
			@Override
			public void fail(String error) {
				mDialog.dismiss();
				NetTool.showExceptionDialog(mContext, error);
			}
		});

	}

	/**
	 * The type "word" maps to the msword MIME type, and every other value, including empty, maps
	 * to PDF. The file goes out as a file: URI in a new task. If no installed app can view it, a
	 * toast appears instead.
	 */
	private static void openOfficeFile(Activity context, File file,
			String type) {

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(file);

		if (type.equals("word")) {
			intent.setDataAndType(uri, "application/msword");
		} else {
			intent.setDataAndType(uri, "application/pdf");
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "没有打开此文件的软件", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Prompts for a test code. OK with non-empty text calls getBaseUri, OK with empty text shows a
	 * toast, and Cancel does nothing.
	 */
	private void changeIp() {
		final EditText editText = new EditText(mContext);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("请输入公司内部测试编码")
				.setIcon(android.R.drawable.ic_dialog_info).setView(editText)
				.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", (dialogInterface, i) -> {
			String text_ip = editText.getText().toString();

			if (!IsNullOrEmpty.isEmpty(text_ip)) {
				getBaseUri(text_ip);
			} else {
				Toast.makeText(mContext, "输入不能为空", Toast.LENGTH_SHORT).show();
			}
		});

		builder.show();
	}

	/**
	 * Posts server_code to the base-URL endpoint. Code 0 with a non-empty data.uri stores that
	 * URI; any other code shows the server's desc text in a toast.
	 */
	private void getBaseUri(final String text_ip) {
		HashMap<String, String> urlParams = URLParams
				.getURLParams(mContext);
		urlParams.put("server_code", text_ip);
		OkhttpFactory.getInstance().start(NetworkFactory.POST, new UrlManager(mContext).getBaseUrl(), urlParams, new SuccessfulCallback() {
			@Override
			public void success(String result) {
				mDialog.dismiss();
				if (result == null) {
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.optInt("code");
					if (code == 0) {

						JSONObject dataobj = jsonObject.optJSONObject("data");
						String uri = dataobj.optString("uri");
						// The URI is written with commit, which blocks until saved. This
						// instance's baseUri field keeps its old value; only instances built later
						// read the new one.
						if (!IsNullOrEmpty.isEmpty(uri)) {
							SharedPreferences.Editor editor = mContext.getSharedPreferences(
									"token", Context.MODE_PRIVATE).edit();
							editor.putString("baseuri", uri);
							editor.commit();
						}
					} else {

						String desc = jsonObject.optString("desc");
						Toast.makeText(mContext, desc, Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void success(InputStream result, long totalSize) {
				mDialog.dismiss();
			}
		}, new FailCallback() {
			@Override
			public void fail(String error) {
				mDialog.dismiss();
				NetTool.showExceptionDialog(mContext, error);
			}
		});
	}

	/**
	 * Assigned in the constructor. It delivers messages 100 and 101 to the share methods on the
	 * constructing thread.
	 */
	private Handler mHandler;

	/**
	 * 使用快捷分享完成分享
	 */
	private void showShare(Activity mContext, ActionEntity action,
			String imgPath) {
		// MobSDK and the share registration are initialised on every call before the panel is
		// built. A trailing space is appended to the content, and an empty imgPath means no local
		// image is attached. The callback receives the action so it knows what was shared.
		MobSDK.init(mContext);
		ShareConfig.initRegistInfo(false);

		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(action.getTitle());
		// titleUrl是标题的网络链接
		oks.setTitleUrl(action.getUrl());
		// text是分享文本
		oks.setText(action.getContent() + " ");
		// imagePath是本地的图片路径
		oks.setImagePath(imgPath);
		// url是分享链接
		oks.setUrl(action.getUrl());
		// site是分享此内容的网站名称
		oks.setSite(mContext.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(action.getUrl());

		oks.setCallback(new OneKeyShareCallback(mContext, action));
		// 启动分享GUI
		oks.show(mContext);
	}

	/**
	 * Shares a saved screenshot by its path alone. When is_more is set, a "更多" entry opens the
	 * system chooser with the title, content and URL joined by newlines, and the registration is
	 * initialised a second time only in that case.
	 */
	private void shareScreen(Activity mContext, String imgPath) {
		MobSDK.init(mContext);
		ShareConfig.initRegistInfo(false);

		OnekeyShare oks = new OnekeyShare();
		if (actionEntity.is_more()) {
			Bitmap more = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ssdk_more);
			oks.setCustomerLogo(more, "更多", view -> {
				Intent intent = new Intent(Intent.ACTION_SEND);

				String text = actionEntity.getTitle() + "\n" + actionEntity.getContent() + "\n" + actionEntity.getUrl();

				intent.putExtra(Intent.EXTRA_TEXT, text);
				intent.putExtra(Intent.EXTRA_TITLE, "TITLE");
				intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
				intent.setType("text/plain");

				mContext.startActivity(Intent.createChooser(intent, "分享"));
			});
			ShareConfig.initRegistInfo(false, false);
		}

		oks.disableSSOWhenAuthorize();

		oks.setImagePath(imgPath);
		oks.show(mContext);
	}

	/**
	 * Saves into the app's external Pictures directory under a yyyyMMddHHmmss name, 14 digits plus
	 * .jpg, so names resolve to one second. The bitmap is written as a JPEG at quality 100. The
	 * path is computed before writing and returned whatever the outcome of the write.
	 */
	private String savePicture(Bitmap photoBitmap) {

		String path = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
				.getAbsolutePath();
		String photoName = "/"
				+ new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
				.format(new Date()) + ".jpg";

		File photoFile = new File(path, photoName);
		String photoPath = photoFile.getAbsolutePath();
		try {
			@SuppressWarnings("resource")
			FileOutputStream fos = new FileOutputStream(photoFile);
			photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return photoPath;
	}

	/**
	 * Shows a confirmation, and the request runs only after the user accepts. On accept, the file
	 * map comes from InputActivity, DetailActivity or TabDetailActivity when the current activity
	 * is one of them.
	 */
	private void dialog(String msg, final String url,
			final HashMap<String, String> postMap) {

		DialogUtils.showDialog("提示", msg, true,
				() -> {
					final String className = mContext.getClass().getName();

					Map<String, File[]> allFileMap = null;

					if (className.equals("com.dalmevio.chowglorious.activity.InputActivity") || className.equals("com.dalmevio.chowglorious.activity.DetailActivity") || className.equals("com.dalmevio.chowglorious.activity.TabDetailActivity")) {
						if (mContext instanceof InputActivity) {
							allFileMap = ((InputActivity) mContext)
									.getAllFileMap();
						} else if (mContext instanceof DetailActivity) {
							allFileMap = ((DetailActivity) mContext)
									.getAllFileMap();
						} else if (mContext instanceof TabDetailActivity) {
							allFileMap = ((TabDetailActivity) mContext)
									.getAllFileMap();
						}

					}

					// A non-empty file map merges that activity's URL map into postMap in place
					// and sends a multipart request. Otherwise a plain POST is sent.
					if (allFileMap != null && allFileMap.size() > 0) {

						Map<String, String> allUrlMap = new HashMap<String, String>();
						if (className.equals("com.dalmevio.chowglorious.activity.InputActivity")) {

							if (mContext instanceof InputActivity) {
								allUrlMap = ((InputActivity) mContext)
										.getAllUrlMap();
							}

						} else if (className
								.equals("com.dalmevio.chowglorious.activity.DetailActivity")) {

							if (mContext instanceof DetailActivity) {
								allUrlMap = ((DetailActivity) mContext)
										.getAllUrlMap();
							}

						} else if (className
								.equals("com.dalmevio.chowglorious.activity.TabDetailActivity")) {

							if (mContext instanceof TabDetailActivity) {
								allUrlMap = ((TabDetailActivity) mContext)
										.getAllUrlMap();
							}
						}

						postMap.putAll(allUrlMap);
						mDialog.show();
						OkhttpFactory.getInstance().post_mapfiles(mContext, url, postMap, allFileMap, new SuccessfulCallback() {
							@Override
							public void success(String result) throws JSONException {
								mDialog.dismiss();
								CodeException.DealPost(mContext, result);
							}

							@Override
							public void success(InputStream result, long totalSize) {
								mDialog.dismiss();
							}
						}, new FailCallback() {
							@Override
							public void fail(String error) {
								mDialog.dismiss();
								NetTool.showExceptionDialog(mContext, error);
							}
						});
					} else {
						mDialog.show();
						OkhttpFactory.getInstance().start(NetworkFactory.POST, url, postMap, new SuccessfulCallback() {
							@Override
							public void success(String result) {
								mDialog.dismiss();
								CodeException.DealPost(mContext, result);
							}

							@Override
							public void success(InputStream result, long totalSize) {
								mDialog.dismiss();
							}
						}, new FailCallback() {
							@Override
							public void fail(String error) {
								mDialog.dismiss();
								NetTool.showExceptionDialog(mContext, error);
							}
						});
					}

				});
	}

	/**
	 * Shows a dialog with layout_modal and fills its container with a DetailView built from
	 * details, in modal mode.
	 */
	@SuppressWarnings("unused")
	void ModalView(Activity mContext, List<DetailDataEntity> details,
			int width_percent) {

		AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();

		if (alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog.show();

		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.layout_modal);
		WindowManager windowManager = mContext.getWindowManager();
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		WindowManager.LayoutParams params = window.getAttributes();
		// A positive width_percent is passed to DisplayUtil.dip2px and the result used as the
		// width. Otherwise the width is 90% of the screen: 1080 px gives 972. The height always
		// wraps the content.
		if (width_percent > 0) {
			params.width = DisplayUtil.dip2px(mContext, width_percent);
		} else {
			params.width = (int) (screenWidth * 0.9);
		}
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		LinearLayout ll_detail_container = (LinearLayout) window
				.findViewById(R.id.ll_detail_container);
		ll_detail_container.removeAllViews();
		List<DetailDataEntity> details_data = details;
		DetailView view = new DetailView(mContext, details_data, null, null,
				null, null, null, null, null, null, null, false, true, null,
				null, null, ll_detail_container, null, null, null, screenWidth);
		view.initDetailView(ll_detail_container);

	}

	/**
	 * Builds a non-cancellable dialog with three share modes, each row toggling its checkbox
	 * through checked. It shows the action's image, its optional modal image and its content.
	 */
	private void shareDialog(final Activity mContext) {

		final ArrayList<CheckBox> list = new ArrayList<CheckBox>();
		builder = new AlertDialog.Builder(mContext);

		View shareView = View.inflate(mContext, R.layout.item_share_dialog, null);

		builder.setView(shareView);

		TextView cancelView, confirmView;

		final LinearLayout ll_share, ll_shares, ll_shareres;

		cancelView = (TextView) shareView.findViewById(R.id.cancel);
		confirmView = (TextView) shareView.findViewById(R.id.confirm);
		ll_share = (LinearLayout) shareView.findViewById(R.id.ll_share);
		ll_shares = (LinearLayout) shareView.findViewById(R.id.ll_shares);
		ll_shareres = (LinearLayout) shareView.findViewById(R.id.ll_shareres);

		// The third mode runs the nested action, so its row is hidden when there is none.
		if (actionEntity.getAction() == null) {
			ll_shareres.setVisibility(View.GONE);
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img).cacheInMemory(true)
				.cacheOnDisc(true).build();

		ImageView imageView2 = (ImageView) shareView
				.findViewById(R.id.imageView2);
		ImageView imageView3 = (ImageView) shareView
				.findViewById(R.id.imageView3);
		if (actionEntity.getModalImage() != null
				&& actionEntity.getModalImage().length() > 0) {

			ImageLoader.getInstance().displayImage(
					actionEntity.getModalImage(), imageView3, options);
		}

		ImageLoader.getInstance().displayImage(actionEntity.getImage(),
				imageView2, options);

		TextView content = (TextView) shareView.findViewById(R.id.content);
		content.setText(actionEntity.getContent() + " ");

		final CheckBox checkbox1 = (CheckBox) shareView
				.findViewById(R.id.checkbox1);
		final CheckBox checkbox2 = (CheckBox) shareView
				.findViewById(R.id.checkbox2);
		final CheckBox checkbox3 = (CheckBox) shareView
				.findViewById(R.id.checkbox3);

		list.add(checkbox1);
		list.add(checkbox2);
		list.add(checkbox3);

		ll_share.setOnClickListener(v -> checked(list, checkbox1));

		ll_shares.setOnClickListener(v -> checked(list, checkbox2));

		ll_shareres.setOnClickListener(v -> checked(list, checkbox3));

		cancelView.setOnClickListener(v -> {
			if (dialog != null) {
				dialog.dismiss();
			}
		});
		confirmView.setOnClickListener(v -> {

			// At least one mode must be chosen. Checkbox2 opens image selection, checkbox1 shares
			// directly, and checkbox3 runs the nested action; this order decides when several are
			// set.
			if ((!checkbox1.isChecked()) && (!checkbox2.isChecked()) && (!checkbox3.isChecked())) {

				Toast.makeText(mContext, "请选择要分享的类型", Toast.LENGTH_SHORT).show();
			} else {

				if (checkbox2.isChecked()) {
					Intent intent = new Intent(mContext,
							ImageSelectActivity.class);
					intent.putExtra("action", actionEntity);
					mContext.startActivity(intent);

				} else if (checkbox1.isChecked()) {
					share();

				} else {
					ActionEntity action = actionEntity.getAction();
					if (action != null) {
						new ActionUtil(mContext, action, null, null, null, null)
								.ActionClick();
					}
				}
				if (dialog != null) {
					dialog.dismiss();
				}

			}
		});
		builder.setCancelable(false);
		dialog = builder.create();
		dialog.show();
		// The width is set after show so it applies to the created window: 90% of 1080 px is 972.
		int width = mContext.getWindowManager().getDefaultDisplay().getWidth();
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setLayout((int) (width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Radio-style toggle: tapping the checked box clears it, and tapping another box checks it and
	 * clears the rest, so at most one stays checked.
	 */
	private void checked(ArrayList<CheckBox> list, CheckBox check) {
		for (int i = 0; i < list.size(); i++) {

			CheckBox checkBox = list.get(i);
			if (checkBox == check) {
				if (checkBox.isChecked()) {
					checkBox.setChecked(false);
				} else {
					checkBox.setChecked(true);
				}
			} else {
				checkBox.setChecked(false);
			}

		}
	}
	/**
	 * 版本更新
	 * @param mContext
	 * @param updateUri
	 */
	private void updateApp(Activity mContext, String updateUri) {

		// After confirmation, the UpdateManager download dialog starts with the mContext field
		// rather than the mContext parameter.
		DialogUtils.showDialog("版本更新提示", "检测到新版本，是否升级？", true,
				() -> {
					UpdateManager mUpdateManager = new UpdateManager(this.mContext,true, updateUri);
					mUpdateManager.showDownloadDialog();
				});
	}

	/**
	 * Needs mapPost to exist, so it runs only after the parameters have been built. Entries with
	 * empty values are skipped rather than clearing a key.
	 */
	private void dealMap() {

		Set<Map.Entry<String, String>> entries = mMap.entrySet();
		for (Map.Entry<String, String> mEntry : entries) {
			if (!IsNullOrEmpty.isEmpty(mEntry.getValue())) {
				mapPost.put(mEntry.getKey(), mEntry.getValue());
			}

		}
	}

	/**
	 * Resets mapPost, then reads uri_param as a JSON object, with each value turned into text by
	 * getString. {"id":"7","page":1} gives id=7 and page=1. A null, empty or "{}" string leaves
	 * the map empty, and a parse error keeps the pairs read before it.
	 */
	private void paserURIParam(String url_param) {
		if (null != mapPost)
			mapPost.clear();
		else mapPost = new HashMap<String, String>();
		List<ParamEntity> list = new ArrayList<ParamEntity>();
		if (IsNullOrEmpty.isEmpty(url_param) || url_param.equals("{}"))
			return;
		else {
			try {
				JSONObject object = new JSONObject(url_param);
				Iterator iterator = object.keys();
				while (iterator.hasNext()) {
					ParamEntity entity = new ParamEntity();
					String key = (String) iterator.next();
					String value = object.getString(key);
					entity.setKey(key);
					entity.setValue(value);
					list.add(entity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// An "http" key also replaces baseUri for all later URL building in this instance.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getKey().equals("http")) {
				baseUri = list.get(i).getValue();
			}
		}
		for (int i = 0; i < list.size(); i++) {

			mapPost.put(list.get(i).getKey(), list.get(i).getValue());
		}

	}
	/**
	 * Builds the update dialog on MainTabActivity.mainTabActivity rather than on mContext. The
	 * local mDialog shadows the loading-dialog field within this method.
	 */
	private void dialogNew(ActionEntity actionEntity, String updateUri) {

		Dialog mDialog = new Dialog(MainTabActivity.mainTabActivity, R.style.CustomDialog);
		View view = LayoutInflater.from(MainTabActivity.mainTabActivity).inflate(R.layout.update_view, null);
		mDialog.setContentView(view);
		TextView tv_content = view.findViewById(R.id.tv_content);
		tv_content.setText(actionEntity.getMsg());//设置描述
		TextView tv_update = view.findViewById(R.id.tv_update);//立即更新
		ImageView iv_close = view.findViewById(R.id.iv_close);//取消更新图标
		// Only an isMust value of 1 forces the update; any other value lets the user close the
		// dialog.
		if (actionEntity.getIsMust()==1) {
			mDialog.setCancelable(false);//按返回键和dialog之外的屏幕部分无法取消
			iv_close.setVisibility(View.GONE);//取消更新图标
		} else {
			mDialog.setCancelable(true);//按返回键和dialog之外的屏幕部分可以取消
			iv_close.setVisibility(View.VISIBLE);//取消更新图标
		}
		iv_close.setOnClickListener(new View.OnClickListener() {//取消更新
			@Override
			public void onClick(View view) {
				mDialog.dismiss();//取消更新
			}
		});
		tv_update.setOnClickListener(new View.OnClickListener() {//立即更新
			@Override
			public void onClick(View view) {
				// mContext here is the outer field, since no local of that name exists in this
				// method. The update dialog closes after the download dialog starts.
				UpdateManager mUpdateManager = new UpdateManager(mContext,true, updateUri);
				mUpdateManager.showDownloadDialog();
				mDialog.dismiss();//消除更新框
			}
		});
		mDialog.show();

	}

}
