/*
 * Inflates the detail radio layout, fills its non-scrolling list with a radio adapter and sets the
 * container background. A positive left width selects the two-column DetailRadioLeftAdapter,
 * otherwise DetailRadioAdapter is used; both receive the radio data, multi-select flag, height,
 * entity id and shared map.
 */
package com.dalmevio.chowglorious.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.DetailRadioAdapter;
import com.dalmevio.chowglorious.adapter.DetailRadioLeftAdapter;
import com.dalmevio.chowglorious.entity.DetailDataEntity;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.Map;

public class DetailRadioView {

	private Activity mContext;
	private DetailDataEntity entity;
	private Map mMap;
	

	public DetailRadioView(Activity context, DetailDataEntity entity, Map mMap) {
		this.mContext = context;
		this.entity = entity;
		this.mMap = mMap;
	}
	
	public View drawItemView(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_detailradio, null);
		NoScrollListView lv_radio = (NoScrollListView)view.findViewById(R.id.lv_detailradio);
		//如果存在有左边宽度，则说明要显示左右两列布局
		if(entity.getLeft_width()>0){
			lv_radio.setAdapter(new DetailRadioLeftAdapter(mContext, entity.getRadioData(), 
					entity.is_mul(), entity.getHeight(),entity.getId(),mMap,entity.getLeft_width()));
		}else{
			lv_radio.setAdapter(new DetailRadioAdapter(mContext, entity.getRadioData(), 
					entity.is_mul(), entity.getHeight(),entity.getId(),mMap));
		}
		LinearLayout ll = (LinearLayout)view.findViewById(R.id.ll_radiocontainer);
		String bgColor = entity.getBackground_color();
		// A color without a leading '#' or with six or fewer characters is not parsed, and the
		// container falls back to white.
		if(!IsNullOrEmpty.isEmpty(bgColor)&&bgColor.startsWith("#")&&bgColor.length()>6){
			ll.setBackgroundColor(Color.parseColor(entity.getBackground_color()));
		}else{
			ll.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		
		
		return view;
	}
}
