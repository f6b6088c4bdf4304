/*
 * Builds one horizontal row of a server-described screen from a list of DefineRowEntity items,
 * turning each item into an image, animated or plain text, input or password field,
 * image-verification button or nested widget, in list order. The constructor stores the row's
 * size, background and shared maps and reads the base URI and token from the "token" preferences;
 * drawDefineView then creates the views and returns the row. mMap is shared with inputs, click
 * actions and widgets, and its entries are sent with the verification request. A successful
 * verification request creates the countdown timer through dealTimer and then starts it. Each
 * item's text also goes through matchKeyword, which can set flags in Global.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.broadcastReceiver.MapObject;
import com.dalmevio.chowglorious.controlview.InputView;
import com.dalmevio.chowglorious.definewidget.WidgetView;
import com.dalmevio.chowglorious.entity.DefineRowEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.DisplayUtil;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.util.ViewHidden;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.example.eallnetwork.workUtils.VolleyHttpFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefineRowView {
	private List<DefineRowEntity> data;
	private Activity activity;
	private String background_color;
	/**
	 * Row height in dp: converted with dip2px for the row itself, passed unconverted to inputs and
	 * widgets, and compared with font size to decide truncation.
	 */
	private int height;
	private String background_url;
	/**
	 * Row width is applied as pixels directly, unlike height, which is converted from dp.
	 */
	private int width;
	/**
	 * Shared map of form keys and values; it is handed to inputs, widgets and click actions, and
	 * every entry is copied into the verification request parameters.
	 */
	private Map mMap;
	private UrlManager urlManager;
	/**
	 * Recreated by dealTimer on each successful verification response, so timer.start must come
	 * after that call.
	 */
	private CountDownTimer timer;
	private LoadingDialog dialog;
	/**
	 * Prefix joined with each item's post_url to form the verification request address.
	 */
	private String baseUri;
	private String token;
	private Map<String, MapObject> mMapView;
	private InitNavigation initNavigation;

	/**
	 * Only stores arguments and creates helpers; no views exist until drawDefineView is called.
	 * Missing preference values fall back to empty strings.
	 */
	public DefineRowView(Activity activity, List<DefineRowEntity> data,
			int height, String background_url, String background_color,
			int width, Map map, Map<String, MapObject> mMapView,
			InitNavigation initNavigation) {
		this.activity = activity;
		this.data = data;
		this.height = height;
		this.background_color = background_color;
		this.background_url = background_url;
		this.width = width;
		this.mMap = map;
		this.mMapView = mMapView;
		this.initNavigation = initNavigation;
		urlManager = new UrlManager(activity);
		dialog = new LoadingDialog(activity);
		SharedPreferences sp = activity.getSharedPreferences("token",
				activity.MODE_PRIVATE);
		baseUri = sp.getString("baseuri", "");
		token = sp.getString("token", "");
	}

	/**
	 * Returns a new LinearLayout on each call, with items added left to right in list order; a
	 * null or empty list gives a row holding only its background.
	 */
	public View drawDefineView() {
		// 根据数据 来绘制这一行
		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);// 水平方向
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Height is converted from dp, e.g. 50 dp at density 2.0 gives 100 px, while width is used
		// as given.
		params.height = DisplayUtil.dip2px(activity, height);
		params.width = width;
		linearLayout.setLayoutParams(params);
		linearLayout.removeAllViews();
		// Color.parseColor throws on malformed input, so only strings starting with '#' and longer
		// than six characters, such as "#ff0000", are parsed; a short form like "#fff" is skipped
		// and no background color is set.
		if (!IsNullOrEmpty.isEmpty(background_color)
				&& background_color.startsWith("#")
				&& background_color.length() > 6) {
			linearLayout.setBackgroundColor(Color.parseColor(background_color));
		}

		if (!IsNullOrEmpty.isEmpty(background_url)) {
			VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(
					background_url, linearLayout);
		}
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				// 控件类型
				String type = data.get(i).getType();
				boolean isNoPlace = data.get(i).isNoPlace();
				boolean hidden = data.get(i).isHidden();

				final DefineRowEntity entity = data.get(i);
				if (type.equals("img")) {// 如果是图片
					ImageView imageView;
					// A positive border radius selects the circular view with center-crop scaling,
					// and the scale-type choice further down is skipped for it.
					if(entity.getBorderRadius()>0){//图片显示成圆角
						imageView = new CircularImageView(activity);
						imageView.setScaleType(ScaleType.CENTER_CROP);
					}else{
						imageView = new ImageView(activity);
					}
					LayoutParams imageLayoutParams = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					imageLayoutParams.height = DisplayUtil.dip2px(activity,
							entity.getHeight());
					imageLayoutParams.width = DisplayUtil.dip2px(activity,
							entity.getWidth());
					imageView.setLayoutParams(imageLayoutParams);
					if(entity.getBorderRadius()<=0){
						// Image mode 1 keeps the whole image inside the bounds; any other value
						// stretches it to fill both width and height.
						if(entity.getImageMode()==1){
							imageView.setScaleType(ScaleType.CENTER_INSIDE);
						}else{
							imageView.setScaleType(ScaleType.FIT_XY);
						}
					}
					ImageLoader.getInstance().displayImage(entity.getUrl(),
								imageView);// 设置图片
					// An image URL ending in this file name sets the collect flag in Global, the
					// same flag matchKeyword sets for a matching label.
					if(entity.getUrl().endsWith("dislike1.png") && !Global.IS_BROKERAGE_COLLECT){
						Global.IS_BROKERAGE_COLLECT = true;
					}
					// Each tap builds a fresh ActionUtil from the item's action, passing this view
					// and the shared map, and runs it.
					if (entity.getAction() != null) {// 如果有直接就绑定点击事件
						imageView.setClickable(true);
						final ImageView imageView2 = imageView;
						imageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// 调用工具类实现点击事件效果
								ActionUtil actionUtil = new ActionUtil(
										activity, entity.getAction(),
										imageView2, null, mMap, null);
								actionUtil.ActionClick();
							}
						});
					}else{
						imageView.setClickable(false);
					}
					// 判断控件是不是需要隐藏
					ViewHidden.setViewHidden(isNoPlace, hidden,
							imageView);
					linearLayout.addView(imageView);
				}else if (type.equals("text")) {// 如果是文本
					// 设置左，中，右
					CountNumberView countNumberView = new CountNumberView(activity);
					// A positive duration, given in seconds, animates the number; e.g. duration 2
					// with text "12.5" animates over 2000 ms and shows two decimals, while "12" is
					// parsed as an integer and shown with none.
					if(entity.getDuration()>0){
						//滚动动画时间
						countNumberView.setDuration(entity.getDuration()*1000);
						String text = entity.getText();
						if(!IsNullOrEmpty.isEmpty(text)){
							if(text.contains(".")){
								countNumberView.showNumberWithAnimation(Float.parseFloat(text), "%1$01.2f");
							}else{
								countNumberView.showNumberWithAnimation(Integer.parseInt(text), "%1$01.0f");
							}
						}
					}else{
						countNumberView.setText(entity.getText());
					}
					LayoutParams textParams= new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					textParams.width = DisplayUtil.dip2px(activity, entity.getWidth());
					String gravity = entity.getAlign();
					// Any align value other than right or center falls back to left; gravity is
					// set on both the layout params and the text inside the view.
					if(gravity.equals("right")){
						textParams.gravity = Gravity.RIGHT
								| Gravity.CENTER_VERTICAL;
						countNumberView.setGravity(Gravity.RIGHT
								| Gravity.CENTER_VERTICAL);
					}else if(gravity.equals("center")){
						textParams.gravity = Gravity.CENTER
								| Gravity.CENTER_VERTICAL;
						countNumberView.setGravity(Gravity.CENTER
								| Gravity.CENTER_VERTICAL);
					}else{
						textParams.gravity = Gravity.LEFT
								| Gravity.CENTER_VERTICAL;
						countNumberView.setGravity(Gravity.LEFT
								| Gravity.CENTER_VERTICAL);
					}
					countNumberView.setLayoutParams(textParams);
					countNumberView.setTextSize(entity.getFont_size());
					String fontColor = entity.getFont_color();
					if (!IsNullOrEmpty.isEmpty(fontColor)
							&& fontColor.startsWith("#") && fontColor.length() > 6) {
						countNumberView.setTextColor(Color.parseColor(fontColor));
					}
					if (entity.isFont_bold()) {
						countNumberView.getPaint().setFakeBoldText(true);
					}
					if(entity.isDelete_line()){
						countNumberView.getPaint().setFlags(countNumberView.getPaint().getFlags()
								| Paint.STRIKE_THRU_TEXT_FLAG);
					}
					// 如果字超过一行，则排版结束加3个点
					if ((entity.getFont_size() * 2) > height) {
						// The check compares font size and row height with no unit conversion;
						// e.g. size 20 in a row 36 high gives 40 > 36, so text is cut to one line
						// ending in an ellipsis.
						countNumberView.setMaxLines(1);
						countNumberView.setEllipsize(TruncateAt.END);
					}
					// 背景颜色
					String bgcolor = entity.getBackground_color();
					if (!IsNullOrEmpty.isEmpty(bgcolor)
							&& bgcolor.startsWith("#") && bgcolor.length() > 6) {
						countNumberView.setBackgroundColor(Color
								.parseColor(bgcolor));
					}
					//如果有带背景的,设置图片为背景
					String background_url = entity.getBackground_url();//背景图片
					int background_height = entity.getBackground_height();//背景高度
					// A background image with a positive height replaces the params set above, so
					// its dp height and width apply and the align choice is overridden by
					// centering.
					if(!IsNullOrEmpty.isEmpty(background_url) && background_height >0){
						LayoutParams linearParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.MATCH_PARENT);
						linearParams.height = DisplayUtil.dip2px(activity,
								background_height);
						linearParams.width = DisplayUtil.dip2px(activity,
								entity.getWidth());
						countNumberView.setLayoutParams(linearParams);
						countNumberView.setGravity(Gravity.CENTER);
						VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(background_url, countNumberView);
					}
					if (entity.getAction() != null) {// 如果有直接就绑定点击事件
						countNumberView.setClickable(true);
						countNumberView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// 调用工具类实现点击事件效果
								ActionUtil actionUtil = new ActionUtil(
										activity, entity.getAction(),
										countNumberView, null, mMap, null);
								actionUtil.ActionClick();
							}
						});
					}else{
						countNumberView.setClickable(false);
					}
					// 判断控件是不是需要隐藏
					ViewHidden.setViewHidden(isNoPlace, hidden,
							countNumberView);
					linearLayout.addView(countNumberView);

				} else if (type.equals("input")) {// 如果是输入

					// Input and password items share this constructor; only the boolean after the
					// bold flag differs, true for the password field. The item's rule fills two
					// argument positions, and the row height, not the item's height, is passed.
					InputView inputView = new InputView(activity,
							entity.getId(), entity.getWidth(), height,
							entity.getRule(), entity.isFont_bold(),
							false, entity.getFont_color(),
							entity.getFont_size(), entity.getPlaceHold(),
							entity.getValue(), entity.getRule(), mMap);
					// 判断控件是不是需要隐藏
					ViewHidden.setViewHidden(isNoPlace, hidden, inputView);
					linearLayout.addView(inputView);
				}else if (type.equals("password")) {
					// 创建一个密码输入框
					InputView inputView = new InputView(activity,
							entity.getId(), entity.getWidth(), height,
							entity.getRule(), entity.isFont_bold(), true, entity
									.getFont_color(), entity.getFont_size(),
							entity.getPlaceHold(), entity.getValue(),
							entity.getRule(), mMap);
					// 判断控件是不是需要隐藏
					ViewHidden.setViewHidden(isNoPlace, hidden, inputView);
					linearLayout.addView(inputView);
				} else if (type.equals("imgVerify")) {
					// Verification-code button: a tap posts the shared form values, and a
					// successful response starts a 60 second countdown during which the button is
					// not clickable.
					final Button button = new Button(activity);
					LayoutParams linearLayout_params = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					linearLayout_params.height = DisplayUtil.dip2px(activity,
							entity.getHeight());
					linearLayout_params.width = DisplayUtil.dip2px(activity,
							entity.getWidth());
					button.setLayoutParams(linearLayout_params);
					button.setTextSize(entity.getFont_size());
					button.setTextColor(Color.parseColor(entity.getFont_color()));
					VolleyHttpFactory.getInstance(activity)
							.setImageBitmapBackground(entity.getUrl(), button);
					button.setPadding(0, 0, 0, 0);
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							NetworkFactory networkFactory = OkhttpFactory
									.getInstance();
							// Handles the text response: an empty result only closes the loading
							// dialog; code 0 is success, -1 closes the activity, and any other
							// code shows the desc field in a dialog.
							SuccessfulCallback successfulCallback = new SuccessfulCallback() {

								@Override
								public void success(String result) {
									dialog.dismiss();
									if (IsNullOrEmpty.isEmpty(result)) {
										return;
									}
									try {
										JSONObject jsonObject = new JSONObject(
												result);
										// optInt yields 0 when "code" is absent, which takes the
										// success branch.
										int code = jsonObject.optInt("code");
										if (code == 0) {
											String data = jsonObject
													.optString("data");
											// Only a non-empty JSON object string is parsed for
											// desc and alert, so a data value of "[]", "{}" or
											// plain text shows no message but the countdown still
											// starts.
											if (!IsNullOrEmpty.isEmpty(data)
													&& !data.equals("[]")
													&& !data.equals("{}")
													&& data.startsWith("{")
													&& data.endsWith("}")) {
												JSONObject mapObject = new JSONObject(
														data);
												String desc = mapObject
														.optString("desc");
												if (!IsNullOrEmpty.isEmpty(desc)) {
													Toast.makeText(activity, desc,
															0).show();
												}
												String alert = mapObject
														.optString("alert");
												if (!IsNullOrEmpty.isEmpty(alert)) {
													NetTool.showExceptionDialog(
															activity, alert);
												}
											}
											VolleyHttpFactory
													.getInstance(activity)
													.setImageBitmapBackground(
															entity.getVerify_url(),
															button);
											// dealTimer assigns the timer field that the next line
											// starts, so this order is required.
											dealTimer(activity, button,
													entity.getUrl(),
													entity.getVerify_url(),
													entity.getFont_size(),
													entity.getFont_color());
											timer.start();
										} else if (code == -1) {
											// The activity is finished first; the toast still uses
											// it as context to show the desc field.
											activity.finish();
											if (!IsNullOrEmpty
													.isEmpty(jsonObject
															.optString("desc"))) {
												Toast.makeText(
														activity,
														jsonObject
																.optString("desc"),
														0).show();
											}
										} else {
											NetTool.showExceptionDialog(activity,
													jsonObject.optString("desc"));
										}
									} catch (JSONException e) {
										// A response that is not valid JSON is shown verbatim in
										// the error dialog.
										e.printStackTrace();
										NetTool.showExceptionDialog(activity,
												result);
									}
								}

								// Stream responses only close the loading dialog.
								@Override
								public void success(InputStream result,
										long contentLength) {
									dialog.dismiss();
								}

							};

							FailCallback failCallback = new FailCallback() {

								@Override
								public void fail(String exception) {
									// Network failure closes the dialog and shows the failure
									// text.
									dialog.dismiss();
								    NetTool.showExceptionDialog(activity, exception);
								}

							};
							// The loading dialog opens before the request, and every callback path
							// above dismisses it.
							dialog.show();
							// 请求地址
							String uri = entity.getPost_url();
							// Starts from the common URL parameters, then adds every shared-map
							// entry by its string form; a map key equal to a common parameter
							// replaces that parameter.
							HashMap<String, String> params = URLParams
									.getURLParams(activity);
							Iterator iterator = mMap.keySet().iterator();
							while (iterator.hasNext()) {
								Object key = iterator.next();
								params.put(key.toString(),
										mMap.get(key).toString());
							}
							// Sent as a POST to the stored base URI followed by the item's
							// post_url.
							networkFactory.start(NetworkFactory.POST, baseUri + uri, params,
									successfulCallback, failCallback);
						}
					});
					// 判断控件是不是需要隐藏
					ViewHidden.setViewHidden(isNoPlace, hidden, button);
					linearLayout.addView(button);
				} else if (type.equals("widget")) {
					// A widget item without widget data adds nothing; a JSONException from
					// drawView is only printed and the loop moves to the next item.
					if (entity.getWidget() != null) {
						// Width is converted to pixels here while the row height is passed in dp;
						// the row layout, both shared maps and the navigation helper are passed
						// along.
						WidgetView widgetView = new WidgetView(activity,
								entity.getWidget(),
								DisplayUtil.dip2px(activity, entity.getWidth()),
								mMapView, linearLayout, mMap, initNavigation,
								entity.getFont_color(), entity.getAlign(),height);
						// 判断控件是不是需要隐藏
						widgetView.setHidden(isNoPlace, hidden);
						try {
							widgetView.drawView();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// Runs for every item, whatever its type, including items with no text.
				String text = entity.getText();
				matchKeyword(text);
			}
		}
		return linearLayout;
	}

	/**
	 * Creates but does not start a 60 second countdown that ticks each second; each tick reapplies
	 * the verify image background, color and size and shows whole seconds left, e.g. 59999 ms
	 * gives "59s".
	 */
	private void dealTimer(final Activity activity, final Button button,
			final String url, final String verfiy_url, final int font_size,
			final String font_color) {
		timer = new CountDownTimer(60 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(verfiy_url, button);
				if(!IsNullOrEmpty.isEmpty(font_color)&&font_color.startsWith("#")&&font_color.length()>6){
					button.setTextColor(Color.parseColor(font_color));
				}
				button.setTextSize(font_size);
				button.setText((millisUntilFinished / 1000) + "s");
				button.setClickable(false);
			}

			@Override
			public void onFinish() {
				// On finish the original image returns, the text is cleared and taps are allowed
				// again.
				VolleyHttpFactory.getInstance(activity).setImageBitmapBackground(url, button);
				button.setClickable(true);
				button.setText("");
			}
		};
	}

	/**
	 * Sets a Global flag when the text equals one of two fixed labels; this method only ever sets
	 * flags to true, and a null text, compared null-safely by TextUtils.equals, matches neither.
	 */
	private void matchKeyword(final String text) {
		if (TextUtils.equals("更多楼盘信息",text)) {
			if (!Global.IS_BROKERAGE_CLAUSE) {
				Global.IS_BROKERAGE_CLAUSE = true;
			}
		}
		if (TextUtils.equals("关注",text)) {
			if (!Global.IS_BROKERAGE_COLLECT) {
				Global.IS_BROKERAGE_COLLECT = true;
			}
		}
	}
}
