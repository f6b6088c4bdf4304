/*
 * Lets the user pick one image from a widget's stored selection and returns the choice to the
 * calling screen. The `WidgetEntity` passed in the "data" extra holds a selection string, which is
 * split on "#" into an array of image URLs. That array backs the grid adapter and is also read by
 * the tap handler. Tapping a cell, or the clear button, finishes the activity with result code
 * 2152 and an intent carrying the widget id, "value" and "json".
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.SingleNetImageAdapter;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

public class Single_NetImageActivity extends Activity{

	private View backView;
	private TextView titleView,rightView;
	private GridView imageGV;
	
	SingleNetImageAdapter netImageAdapter;
	/**
	 * Stays null when the selection string is empty; then no adapter is set and the grid shows
	 * nothing to tap.
	 */
	String[] imageUrls;
	
	String select = "";
	
	WidgetEntity widgetEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.single_netiimageactivity);
		backView = findViewById(R.id.titlebar_iv_back);
		titleView = (TextView)findViewById(R.id.titlebar_tv_title);
		rightView = (TextView)findViewById(R.id.titlebar_tv_right);
		imageGV = (GridView)findViewById(R.id.singleGV);
		widgetEntity = (WidgetEntity) getIntent().getSerializableExtra("data");
		
		rightView.setText("清空");
		titleView.setText("图片单选");
		select = widgetEntity.getSelect();
		if (!IsNullOrEmpty.isEmpty(select)) {
			if (select.contains("#")) {
				// Example: "a.jpg#b.jpg" gives {"a.jpg","b.jpg"}. String.split drops trailing
				// empty pieces, so "a.jpg#" gives just {"a.jpg"}.
				imageUrls = select.split("#");
			}else{
				imageUrls = new String[1];
				imageUrls[0] = select;
			}
		}
		 
		if (imageUrls!=null) {
			netImageAdapter = new SingleNetImageAdapter(imageUrls, this,widgetEntity);
			imageGV.setAdapter(netImageAdapter);
		}
		imageGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent();
				it.putExtra("id",widgetEntity.getId());
				// The grid position indexes straight into imageUrls, the same array handed to the
				// adapter. The adapter's item order must therefore match this array.
				it.putExtra("value", imageUrls[position]);
		         it.putExtra("json", imageUrls[position]);
		         setResult(2152,it);
		         finish();
			}
		});
		rightView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent it = new Intent();
				it.putExtra("id",widgetEntity.getId());
				// Clearing sends empty strings under both keys with the same result code as a
				// pick, so the caller tells the two apart by the value alone.
				it.putExtra("value", "");
		         it.putExtra("json", "");
		         setResult(2152,it);
		         finish();
			}
		});
	}

}
