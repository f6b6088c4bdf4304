/*
 * Lets the user enter a time as hour and minute and returns it as "HH:MM" to the caller. Hours can
 * be typed or tapped from a list of "6" to "18", and minutes from a list of "5" to "55" in steps
 * of five. Tapping in one list finishes at once if the other box already holds a valid value. The
 * confirm button checks both boxes. Each path returns `Global.TIME_RESULT` with the formatted time
 * and the "timeId", "position", "Jposition" and "name" extras copied back unchanged.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.TimeAdapter;
import com.dalmevio.chowglorious.module.Global;

import java.util.ArrayList;
import java.util.List;

public class TimeActivity extends Activity {

	@InjectView(R.id.titlebar_iv_back)
	LinearLayout llBack;
	@InjectView(R.id.titlebar_tv_title)
	TextView tvTitle;
	@InjectView(R.id.titlebar_tv_right)
	TextView tvRight;
	@InjectView(R.id.et_hour)
	EditText etHour;
	@InjectView(R.id.lv_hour)
	ListView lvHour;
	@InjectView(R.id.et_minute)
	EditText etMinute;
	@InjectView(R.id.lv_minute)
	ListView lvMinute;
	
	/**
	 * Reused for both lists, so after setup it refers to the minute adapter; the hour list keeps
	 * its own adapter.
	 */
	TimeAdapter adapter;
	private String time;
	/**
	 * These four values come from the launching intent and are echoed back unchanged in every
	 * result.
	 */
	private String saveId;
	private String Idposition;
	private String Jposition;
	private String name;
	private String TAG=TimeActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_time);
		ButterKnife.inject(this);
		initTitleBar();
		initListData();
	}

	private void initListData() {
		
		Log.i(TAG, "");
		// The incoming key is "timeId" but it is returned under "saveId".
		saveId=getIntent().getStringExtra("timeId");
		Idposition = getIntent().getStringExtra("position");
		Jposition = getIntent().getStringExtra("Jposition");
		name = getIntent().getStringExtra("name");
		//小时
		adapter=new TimeAdapter(TimeActivity.this, getHour());
		lvHour.setAdapter(adapter);
		adapter=new TimeAdapter(TimeActivity.this, getMinute());
		lvMinute.setAdapter(adapter);
		lvHour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped hour always replaces the box text; the screen only closes if a minute
				// is already present and passes the check.
				etHour.setText(getHour().get(position));
				if (etMinute.getText().toString().length()>0) {
					// Values above 59 are rejected.
					if (Integer.parseInt(etMinute.getText().toString())>59) {
						Toast.makeText(TimeActivity.this, getResources().getString(R.string.greaterthan60), Toast.LENGTH_SHORT).show();
					}else {
						//时间格式转换
						time=getEditData(etHour)+":"+getEditData(etMinute);
						//设置返回值
						 Intent intent = new Intent();
						 intent.putExtra(Global.KEY_TIME, time);
						 intent.putExtra("saveId", saveId);
					     intent.putExtra("position", Idposition);
					     intent.putExtra("Jposition", Jposition);
					     intent.putExtra("name", name);
					      //设置返回码和返回携带的数据
					     setResult(Global.TIME_RESULT, intent);
					     finish();
					}
				}
				
			}
		});
		
		lvMinute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Mirrors the hour handler: the minute is filled in, and the screen closes only
				// when an hour is present and at most 23.
				etMinute.setText(getMinute().get(position));
				if (etHour.getText().toString().length()>0) {
					// Values above 23 are rejected.
					if (Integer.parseInt(etHour.getText().toString())>23) {
						Toast.makeText(TimeActivity.this, getResources().getString(R.string.greaterthan24), Toast.LENGTH_SHORT).show();
					}else {
						//时间格式转换
						time=getEditData(etHour)+":"+getEditData(etMinute);
						//设置返回值
						 Intent intent = new Intent();
						 intent.putExtra(Global.KEY_TIME, time);
						 intent.putExtra("saveId", saveId);
						 intent.putExtra("position", Idposition);
					     intent.putExtra("Jposition", Jposition);
					     intent.putExtra("name", name);
					      //设置返回码和返回携带的数据
					     setResult(Global.TIME_RESULT, intent);
					     finish();
					}
				}
				
			}
		});
		
	}

	/**
	 * Thirteen entries, "6" through "18"; a tapped hour is always within the 23 limit, but a typed
	 * one is not.
	 */
	private List<String> getHour() {
		List<String> list=new ArrayList<String>();
		list.add("6");
		list.add("7");
		list.add("8");
		list.add("9");
		list.add("10");
		list.add("11");
		list.add("12");
		list.add("13");
		list.add("14");
		list.add("15");
		list.add("16");
		list.add("17");
		list.add("18");
		return  list;
	}
	
	/**
	 * Eleven entries from "5" to "55"; there is no "0", so a ":00" time can only be typed.
	 */
	private List<String> getMinute() {
		List<String> list=new ArrayList<String>();
		list.add("5");
		list.add("10");
		list.add("15");
		list.add("20");
		list.add("25");
		list.add("30");
		list.add("35");
		list.add("40");
		list.add("45");
		list.add("50");
		list.add("55");
		return  list;
	}
	
	private void initTitleBar() {

		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back closes without setResult, so the caller receives a cancelled result and no
				// time.
				finish();
			}
		});
		
		tvRight.setText(getResources().getString(R.string.confirm));
		tvTitle.setText(getResources().getString(R.string.time));
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm needs both fields. Hour must be at most 23 and minute at most 59, and
				// each failure shows a toast and keeps the screen open.
				if (etHour.getText().toString().length()>0) {
					if (Integer.parseInt(etHour.getText().toString())>23) {
						Toast.makeText(TimeActivity.this, getResources().getString(R.string.greaterthan24), Toast.LENGTH_SHORT).show();
					}else {
						if (etMinute.getText().toString().length()>0) {
							if (Integer.parseInt(etMinute.getText().toString())>59) {
								Toast.makeText(TimeActivity.this, getResources().getString(R.string.greaterthan60), Toast.LENGTH_SHORT).show();
							}else {
								//时间格式转换
								time=getEditData(etHour)+":"+getEditData(etMinute);
								//设置返回值
								 Intent intent = new Intent();
								 intent.putExtra(Global.KEY_TIME, time);
								 intent.putExtra("saveId", saveId);
								 intent.putExtra("position", Idposition);
								 intent.putExtra("Jposition", Jposition);
								 intent.putExtra("name", name);
							     //设置返回码和返回携带的数据
							     setResult(Global.TIME_RESULT, intent);
							     finish();
							}
						}else {
							Toast.makeText(TimeActivity.this, getResources().getString(R.string.minuteempty), Toast.LENGTH_SHORT).show();
						}
					}
				}else {
					Toast.makeText(TimeActivity.this, getResources().getString(R.string.hourempty), Toast.LENGTH_SHORT).show();
                 }
			}
		});
	}

	/**
	 * 获取时间格式
	 * @param editText
	 * @return
	 */
	private String getEditData(EditText editText) {
		// Pads only one-character input: "7" becomes "07" and "15" stays "15". Callers check
		// length first, so the empty case is not reached from these paths.
		String editData="";
		if (editText.getText().toString().length()==1) {
			 editData="0"+editText.getText().toString();
		}else {
			  editData=editText.getText().toString();
		}
		return editData;
	}
}
