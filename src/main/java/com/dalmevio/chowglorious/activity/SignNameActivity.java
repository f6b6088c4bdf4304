/*
 * Captures a handwritten signature full screen and uploads it as a PNG. onCreate reads the stored
 * base URI and token from the token preferences, then init takes the optional ActionEntity from
 * the intent and sets up the pad. On submit, the drawing is saved to a timestamped file on
 * external storage. The request parameters are built from the action's uri_param JSON, the token
 * and, optionally, the global location, and the file is posted. A successful reply may show its
 * desc text and runs the returned action through ActionUtil.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.ParamEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.view.SignNameView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.File;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SignNameActivity extends Activity implements View.OnClickListener {
	private String TAG = SignNameActivity.class.getSimpleName();
	SignNameView signnameview;
	TextView tvSubmit, tvRepaint, tvBack;
	/**
	 * Directory for saved signatures; it is created when missing, before each save.
	 */
	private String path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Eall/upload/";
	private String finalPath;
	SharedPreferences sharedPreferences;
	private String baseUri;
	private String token;
	ActionEntity actionEntity;
	LoadingDialog dialog;
	private Map<String, String> mapPost;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature and fullscreen flags are set before setContentView, because a window
		// feature must be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signname);
		ButterKnife.inject(this);
		initSharePrefrence();
		init();
	}

	private void initSharePrefrence() {
		// Empty strings are the defaults when nothing is stored; an empty token later stops the
		// upload.
		sharedPreferences = getSharedPreferences("token", Context.MODE_PRIVATE);
		baseUri = sharedPreferences.getString("baseuri", "");
		token = sharedPreferences.getString("token", "");
	}

	private void init() {
		actionEntity = (ActionEntity) getIntent().getSerializableExtra(
				"action");
		tvBack.setOnClickListener(this);
		tvRepaint.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		signnameview.setBackColor(Color.WHITE);
		signnameview.setPaintWidth(20);
		signnameview.setPenColor(Color.BLACK);
		signnameview.clear();
		finalPath = "";
		dialog = new LoadingDialog(SignNameActivity.this);
	}

	/**
	 * Posts the file under the form field image_file with the given parameters. The reply is acted
	 * on only when its code is 0 and its data is a non-empty JSON object.
	 */
	private void uploadFile(String uri, Map<String, String> map, File file) {
		dialog.show();
		SuccessfulCallback successCallback = new SuccessfulCallback() {
			public void success(String response) {
				if (dialog.isShowing())
					dialog.dismiss();
				if (IsNullOrEmpty.isEmpty(response))
					return;
				try {
					Log.i("返回值：-------------", response);
					JSONObject _Object = new JSONObject(response);
					// optInt returns 0 when code is missing, so a reply without a code takes this
					// branch too.
					if (_Object.optInt("code") == 0) {
						String data = _Object.optString("data");
						// data is first read as a string to skip empty, [] and {} payloads; the
						// optJSONObject check then rejects data that is an array or a plain value.
						if (IsNullOrEmpty.isEmpty(data)
								|| data.equals("[]")
								|| data.equals("{}"))
							return;
						if (_Object.optJSONObject("data") == null)
							return;
						String descString = _Object.optJSONObject("data")
								.optString("desc");
						if (!IsNullOrEmpty.isEmpty(descString))
							Toast.makeText(SignNameActivity.this, descString,
									Toast.LENGTH_SHORT).show();
						ActionEntity action = new ActionEntity();
						// The action object inside data decides what happens next, and ActionUtil
						// runs it with no extra arguments.
						action = JsonPaser.parseAction(_Object
								.optJSONObject("data").optJSONObject("action"));
						new ActionUtil(SignNameActivity.this, action, null,
								null, null, null).ActionClick();
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON is shown in an exception dialog with the raw
					// response text.
					NetTool.showExceptionDialog(SignNameActivity.this, response);
					e.printStackTrace();
				}
			}

			public void success(InputStream inputStream, long totalByte) {
				if (dialog.isShowing())
					dialog.dismiss();
			}

		};
		FailCallback failCallback = new FailCallback() {

			public void fail(String error) {
				if (dialog.isShowing())
					dialog.dismiss();
				NetTool.showExceptionDialog(SignNameActivity.this, error);

			}
		};
		OkhttpFactory.getInstance().post_file(this, uri, map, file, successCallback, failCallback,
				"image_file");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_repaint:
			signnameview.clear();
			break;
		case R.id.tv_submit:
			// Nothing is saved or sent unless the pad reports that it was touched; otherwise a
			// toast asks for a signature.
			if (signnameview.getTouched()) {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyyMMddHHmmss", Locale.CHINA);
				// The name follows the yyyyMMddHHmmss pattern, so two submits within the same
				// second write to the same file name.
				String fileName = sdf.format(new Date())
						+ ".png";
				try {
					File file = new File(path);
					if (!file.exists())
						file.mkdirs();
					finalPath = path + fileName;
					// The file is saved before the token and action checks, so it stays on storage
					// even when no upload follows.
					File cacheFile = signnameview.save(finalPath, true, 10);
					if (IsNullOrEmpty.isEmpty(token))
						return;
					if (actionEntity != null) { // 这个需要上传签字图片
						mapPost = new HashMap<String, String>();

						List<ParamEntity> paramEntities = new ArrayList<ParamEntity>();
						// uri_param is a JSON object string whose keys and values become POST
						// parameters. If it is empty or {}, mapPost is null and only the token and
						// location are sent.
						if (!IsNullOrEmpty.isEmpty(actionEntity.getUri_param())
								&& !actionEntity.getUri_param().equals("{}")) {
							try {
								JSONObject jsonObject = new JSONObject(
										actionEntity.getUri_param());
								Iterator iter = jsonObject.keys();
								while (iter.hasNext()) {
									ParamEntity paramEntity = new ParamEntity();
									String key = (String) iter.next();
									String value = jsonObject.getString(key);
									paramEntity.setKey(key);
									paramEntity.setValue(value);
									paramEntities.add(paramEntity);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							for (int i = 0; i < paramEntities.size(); i++) {
								mapPost.put(paramEntities.get(i).getKey(),
										paramEntities.get(i).getValue());
							}
						} else {
							mapPost = null;
						}

						HashMap<String, String> params = new HashMap<>();
						String initUrl = "";
						if (mapPost != null) {
							for (String mapKey : mapPost.keySet()) {// 将Post方式需要填入的参数添加至params
								params.put(mapKey, mapPost.get(mapKey));
								// A parameter named http is also used as the base address in place
								// of baseUri, and it is still sent as a parameter.
								if (mapKey.equals("http")) {
									initUrl = mapPost.get(mapKey);
								}
							}
						}
						// The token is put after the action parameters, so it overrides any token
						// key from uri_param.
						params.put("token", token); // token必须填，系统级别的
						if (actionEntity.isLocation()) {
							// Location is sent only when the action asks for it and both
							// coordinates are non-empty. The address goes with them without a
							// check of its own.
							if (!IsNullOrEmpty.isEmpty(Global.Longitude)
									&& !IsNullOrEmpty.isEmpty(Global.Latitude)) {
								params.put("longitude", Global.Longitude);
								params.put("latitude", Global.Latitude);
								params.put("address", Global.Address);
							}
						}

						String url = "";
						// The URL is plain concatenation: with an http value h and uri /u it is
						// h/u; without one, the stored baseUri is the prefix.
						if (!IsNullOrEmpty.isEmpty(initUrl)) { // 存在地址话就直接使用地址
							url = initUrl + actionEntity.getUri();
						} else {
							url = baseUri + actionEntity.getUri();
						}
						
						uploadFile(url,
								params, cacheFile);
					}

				} catch (IOException e) {
					// A save failure is only logged; no dialog is shown and no upload follows.
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, getResources().getString(R.string.nosignname),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

}
