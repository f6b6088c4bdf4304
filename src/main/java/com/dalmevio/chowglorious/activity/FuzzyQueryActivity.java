/*
 * Shows a list of candidate keys that follows the text typed in an edit box, then passes on the
 * chosen key and the typed text in one of two ways, set by the "flag" extra. With flag set, a tap
 * puts keyword and field into a JSON object under the caller's parameter name and runs the passed
 * action through ActionUtil. Otherwise the tap returns the JSON, a "key:text" label and the
 * caller's identifying extras through setResult, then finishes. initView runs after injection and
 * before the listeners are attached, because it fills the key list that the watcher and the click
 * handler read.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.FuzzyQueryAdapter;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FuzzyQueryActivity extends Activity {
	TextView tvCancel;
	LinearLayout llBack;
	ListView lvQuery;
	EditText etFuzzyquery;
	private String TAG = "FuzzyQueryActivity";
	List<String> getQueryKey;
	FuzzyQueryAdapter adapter;
	private String param_name;
	private boolean flag = false;
	private ActionEntity actionEntity;// 点击事件的action
	// The data from before activity
	private boolean isSearch = false;
	private String saveId;
	private String name;
	private String filed;
	private String position;
	private String Idposition;
	private String Jposition;
	private String placeHolder;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fuzzyquery);
		ButterKnife.inject(this);
		initView();
		etFuzzyquery.addTextChangedListener(watcher);
		// In this lambda, position is the index of the tapped row and shadows the field of the
		// same name. It picks the key straight from getQueryKey.
		lvQuery.setOnItemClickListener((parent, view, position, id) -> {
			if (flag) {
				if (actionEntity != null) {
					Map<String, String> param;
					try {
						param = new HashMap<>();
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("keyword", getQueryKey.get(position));
						jsonObject.put("field", etFuzzyquery.getText().toString());
						param.put(param_name, jsonObject.toString());
						new ActionUtil(FuzzyQueryActivity.this, actionEntity, FuzzyQueryActivity.this.lvQuery, null, param, null).ActionClick();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				String show = getQueryKey.get(position) + ":" + etFuzzyquery.getText().toString() + "";
				// JSONObject.quote escapes both strings, so the result stays valid JSON. For
				// example, key name and text a"b give {"keyword":"name","field":"a\"b"}.
				String value = "{\"keyword\":" + JSONObject.quote(getQueryKey.get(position)) + ",\"field\":" + JSONObject.quote(etFuzzyquery.getText().toString()) + "}";
				//{"keyword":"...","field":"..."}
				Intent intent = new Intent();
				intent.putExtra("json", value);
				intent.putExtra("value", show);
				intent.putExtra("id", saveId);
				intent.putExtra("name", name);
				intent.putExtra("placeHolder", placeHolder);
				if (isSearch) {
					// 是高级搜索
					intent.putExtra("isSearch", true);
					// The field is named through FuzzyQueryActivity.this because the lambda
					// parameter shadows it. It holds the caller's Jposition extra.
					intent.putExtra("position", FuzzyQueryActivity.this.position);
				} else {
					intent.putExtra("isSearch", false);
				}
				// Selection and cancel both return this result code, and a cancel is marked by its
				// empty json.
				setResult(Global.FUZZY_QUERY_RESULT, intent);
				finish();
			}
		});
		tvCancel.setOnClickListener(v -> {
			// Cancel returns an empty json and value to the calling page
			Intent intent = new Intent();
			intent.putExtra("json", "");
			intent.putExtra("value", "");
			intent.putExtra("id", saveId);
			intent.putExtra("name", name);
			intent.putExtra("placeHolder", placeHolder);
			if (isSearch) {
				// 是高级搜索
				intent.putExtra("isSearch", true);
				// Here position means the activity field, because this lambda has no parameter of
				// that name.
				intent.putExtra("position", position);
			} else {
				intent.putExtra("isSearch", false);
			}
			setResult(Global.FUZZY_QUERY_RESULT, intent);
			finish();
		});
	}
	private void initView() {
		// This stays null if the caller passed no fuzzyQueryData list.
		getQueryKey = getIntent().getStringArrayListExtra("fuzzyQueryData");
		flag = getIntent().getBooleanExtra("flag", false);
		if (flag) {
			actionEntity = (ActionEntity) getIntent().getSerializableExtra("action");
			param_name = getIntent().getStringExtra("param_name");
		} else {
			isSearch = getIntent().getBooleanExtra("isSearch", false);
			saveId = getIntent().getStringExtra("id");
			name = getIntent().getStringExtra("name");
			filed = getIntent().getStringExtra("filed");
			position = getIntent().getStringExtra("Jposition");
			placeHolder = getIntent().getStringExtra("placeHolder");
		}
		// filed is read only when flag is false, so only that mode prefills the box. The cursor is
		// then placed after the prefilled text.
		if (!IsNullOrEmpty.isEmpty(filed)) {
			etFuzzyquery.setText(filed);
			etFuzzyquery.setSelection(filed.length());
		}
	}
	/**
	 * 输入框字数监听
	 */
	private TextWatcher watcher = new TextWatcher() {
		// All three callbacks do the same refresh. An empty box hides the list, and any other text
		// builds a new adapter over the full key list using the current text.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (etFuzzyquery.getText().toString().length() == 0) {
				lvQuery.setVisibility(View.GONE);
			} else {
				lvQuery.setVisibility(View.VISIBLE);
				adapter = new FuzzyQueryAdapter(FuzzyQueryActivity.this, getQueryKey, etFuzzyquery.getText().toString());
				lvQuery.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (etFuzzyquery.getText().toString().length() == 0) {
				lvQuery.setVisibility(View.GONE);
			} else {
				lvQuery.setVisibility(View.VISIBLE);
				adapter = new FuzzyQueryAdapter(FuzzyQueryActivity.this, getQueryKey, etFuzzyquery.getText().toString());
				lvQuery.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
		public void afterTextChanged(Editable s) {
			if (etFuzzyquery.getText().toString().length() == 0) {
				lvQuery.setVisibility(View.GONE);
			} else {
				lvQuery.setVisibility(View.VISIBLE);
				adapter = new FuzzyQueryAdapter(FuzzyQueryActivity.this, getQueryKey, etFuzzyquery.getText().toString());
				lvQuery.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	};
}
