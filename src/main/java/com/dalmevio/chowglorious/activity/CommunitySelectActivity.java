/*
 * Lets the user pick a district, region and community and hands the choice back to the calling
 * screen as a result. onCreate binds the views and reads the caller's id, name and placeHolder
 * extras, then parses the district tree cached in SharedPreferences. From that tree it builds the
 * cascading lists and a flat, searchable list of communities. Typing in the search box filters the
 * flat list by spelling and swaps the tree view for the results. Each exit path (confirm, tapping
 * a result, clear) sends the same extras under Global.COMMUNITY_SELECT_RESULT and finishes.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.AreaAdapter;
import com.dalmevio.chowglorious.adapter.CommunityAdapter;
import com.dalmevio.chowglorious.adapter.CommunitySearchAdapter;
import com.dalmevio.chowglorious.adapter.RegionAdapter;
import com.dalmevio.chowglorious.adapter.SelectedAdapter;
import com.dalmevio.chowglorious.entity.CommunityEntity;
import com.dalmevio.chowglorious.entity.CommunityPostEntity;
import com.dalmevio.chowglorious.entity.CommunitySearchEntity;
import com.dalmevio.chowglorious.entity.DistrictEntity;
import com.dalmevio.chowglorious.entity.RegionEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区筛选页
 */
public class CommunitySelectActivity extends BaseActivity {
	RelativeLayout rlTopcontainer;
	TextView tvSelected;
	LinearLayout llData;
	EditText etSearch;
	ListView lvSearchresult;
	LinearLayout llSearch;
	Button btClear;
	TextView tvLine;
	LinearLayout llBack;
	ImageView ivRight;
	TextView tvRight;
	ListView lvOne;
	ListView lvTwo;
	ListView lvThree;
	ListView lvSelected;
	LinearLayout llSelected;

	private String TAG = CommunitySelectActivity.class.getSimpleName();
	// 小区Adapter
	CommunityAdapter communityAdapter;
	// 已选Adapter
	SelectedAdapter selectedAdapter;
	// 城区Adapter
	AreaAdapter areaAdapter;

	// 地区Adapter
	RegionAdapter regionAdapter;

	CommunitySearchAdapter searchAdapter;
	/**
	 * District tree parsed from the cached JSON; it feeds both initSearchData and initAdapter, and
	 * stays null when nothing is cached.
	 */
	DistrictEntity entity;
	List<RegionEntity> regionEntity;
	List<CommunityEntity> communityEntity;
	List<String> selectedData;

	Handler handler = new Handler();

	/**
	 * Selection read by the confirm button. initView replaces it with a fresh instance on each
	 * onCreate, and because it is public and static, other classes can reach it.
	 */
	public static CommunityPostEntity postEntity;
	/**
	 * name, saveId and placeHolder come from the caller's intent and are echoed back unchanged in
	 * every result intent.
	 */
	private String name;
	private String saveId;
	/**
	 * One entry per community, flattened from the tree together with its district and region. It
	 * stays null until initSearchData runs, which the watcher checks for.
	 */
	private List<CommunitySearchEntity> searchEntity;
	/**
	 * Current search results. The result list's adapter is built on this same list, so the click
	 * handler's position indexes it directly.
	 */
	private List<CommunitySearchEntity> newSearchEntity;
	private String Idposition;
	private String Jposition;

	private String strResult;
	private String placeHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_communityselect);
		ButterKnife.inject(this);
		initSharePrefrence();
		initView();
		// 本地地址库解析失败时重新获取小区数据
		SharedPreferences preferences = getSharedPreferences("district",
				Context.MODE_PRIVATE);
		// A missing or empty cached string skips both branches. The lists and search data stay
		// unset, so the screen shows no choices and every search finds nothing.
		String temp = preferences.getString("district", null);
		if (!IsNullOrEmpty.isEmpty(temp)) {
			entity = JSON.parseObject(temp, DistrictEntity.class);
			// Only a null parse result falls back to getBaseCommunity; otherwise the search data
			// and adapters are built from the parsed tree.
			if (entity == null) {
				getBaseCommunity();
			} else {

				initSearchData();
				initAdapter();
			}
		}
		tvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Packs the six name and id fields of postEntity into JSON, plus a readable value
				// from getSendValue, so the caller gets both forms.
				Intent intent = new Intent();
				JSONObject jsObject = new JSONObject();
				try {
					jsObject.put("district", postEntity.getDistrict());
					jsObject.put("district_id", postEntity.getDistrict_id());
					jsObject.put("region", postEntity.getRegion());
					jsObject.put("region_id", postEntity.getRegion_id());
					jsObject.put("community", postEntity.getCommunity());
					jsObject.put("community_id", postEntity.getCommunity_id());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				intent.putExtra("json", jsObject.toString());
				intent.putExtra("value", getSendValue(postEntity));
				intent.putExtra("id", saveId);
				intent.putExtra("name", name);
				intent.putExtra("placeHolder", placeHolder);
				setResult(Global.COMMUNITY_SELECT_RESULT, intent);
				finish();

			}
		});
		lvSearchresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Returns the tapped result directly without touching postEntity. Here the
				// readable value is ordered community-district-region, unlike getSendValue's
				// district-region-community.
				Intent intent = new Intent();
				JSONObject jsObject = new JSONObject();
				try {
					jsObject.put("district", newSearchEntity.get(position).getDistrict());
					jsObject.put("district_id", newSearchEntity.get(position).getDistrict_id());
					jsObject.put("region", newSearchEntity.get(position).getRegion());
					jsObject.put("region_id", newSearchEntity.get(position).getRegion_id());
					jsObject.put("community", newSearchEntity.get(position).getCommunity());
					jsObject.put("community_id", newSearchEntity.get(position).getCommunity_id());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				intent.putExtra("value", newSearchEntity.get(position).getCommunity() + "-" + newSearchEntity.get(position).getDistrict() + "-" + newSearchEntity.get(position).getRegion());
				intent.putExtra("json", jsObject.toString());
				intent.putExtra("id", saveId);
				intent.putExtra("name", name);
				intent.putExtra("placeHolder", placeHolder);
				setResult(Global.COMMUNITY_SELECT_RESULT, intent);
				finish();

			}
		});
		// Registered last, after initView has hidden the search panel, so the first keystroke is
		// what shows it.
		etSearch.addTextChangedListener(watcher);
	}

	/**
	 * Builds the readable label and stops at the first empty level. District "A" with region "B"
	 * and an empty community gives "A-B". An empty region gives just "A" even if a community is
	 * set, and an empty district gives "".
	 */
	private String getSendValue(CommunityPostEntity selected) {
		String result = "";
		if (!IsNullOrEmpty.isEmpty(selected.getDistrict())) {
			if (!IsNullOrEmpty.isEmpty(selected.getRegion())) {
				if (!IsNullOrEmpty.isEmpty(selected.getCommunity())) {
					result = selected.getDistrict() + "-" + selected.getRegion() + "-" + selected.getCommunity();
				} else {
					result = selected.getDistrict() + "-" + selected.getRegion();
				}
			} else {
				result = selected.getDistrict();
			}
		}
		return result;
	}

	// 初始化adapter
	private void initAdapter() {
		// 初始化已选Adapter
		selectedData = new ArrayList<String>();
		// The selected-items adapter is made first because AreaAdapter takes selectedData and
		// selectedAdapter, so both adapters work on the same list instance.
		selectedAdapter = new SelectedAdapter(this, selectedData, areaAdapter, regionAdapter, communityAdapter, entity, saveId, true, placeHolder, name);
		lvSelected.setAdapter(selectedAdapter);
		if (entity.getData() != null) {
			// 初始化Adapter
			areaAdapter = new AreaAdapter(CommunitySelectActivity.this, entity.getData(), lvTwo, lvThree, selectedData, selectedAdapter, true, saveId, true, tvSelected, placeHolder, name);
			lvOne.setAdapter(areaAdapter);
			areaAdapter.notifyDataSetChanged();
		}
	}

	private void initView() {
		// Must run before the adapters are built, since saveId, placeHolder and name are passed
		// into them. It must also run before the confirm listener fires, because that listener
		// reads postEntity.
		Intent intent = getIntent();
		saveId = intent.getStringExtra("id");
		name = intent.getStringExtra("name");
		placeHolder = intent.getStringExtra("placeHolder");
		llBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvRight.setText(getResources().getString(R.string.confirm));
		newSearchEntity = new ArrayList<CommunitySearchEntity>();
		llSearch.setVisibility(View.GONE);
		postEntity = new CommunityPostEntity();
		btClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing returns every name and id as an empty string with an empty value, using
				// the same extras and result code as a real choice.
				Intent intent = new Intent();
				intent.putExtra("id", saveId);
				JSONObject jsObject = new JSONObject();
				try {
					jsObject.put("district", "");
					jsObject.put("district_id", "");
					jsObject.put("region", "");
					jsObject.put("region_id", "");
					jsObject.put("community", "");
					jsObject.put("community_id", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				intent.putExtra("json", jsObject.toString());
				intent.putExtra("value", "");
				intent.putExtra("name", name);
				intent.putExtra("placeHolder", placeHolder);
				setResult(Global.COMMUNITY_SELECT_RESULT, intent);
				finish();
			}
		});
		etSearch.setHint(getString(R.string.searchcommunityhint));
	}

	private void initSearchData() {
		// Walks the district, region and community levels and emits one row per community. For
		// example, two districts with three regions of four communities each give 24 rows, and a
		// district without regions adds none. The nested relevance lists must be non-null.
		searchEntity = new ArrayList<CommunitySearchEntity>();
		if (this.entity.getData() != null && this.entity.getData().size() > 0) {
			for (int i = 0; i < this.entity.getData().size(); i++) {
				String district = this.entity.getData().get(i).getDistrict();
				String district_id = this.entity.getData().get(i).getId();
				List<RegionEntity> relevance_region = this.entity.getData().get(i).getRelevance_region();
				for (int j = 0; j < relevance_region.size(); j++) {
					String region = relevance_region.get(j).getRegion();
					String region_id = relevance_region.get(j).getId();
					List<CommunityEntity> relevance_community = relevance_region.get(j).getRelevance_community();
					for (int k = 0; k < relevance_community.size(); k++) {
						CommunitySearchEntity searchItem = new CommunitySearchEntity();
						String community = relevance_community.get(k).getCommunity();
						String community_id = relevance_community.get(k).getId();
						String spell = relevance_community.get(k).getSpell();
						searchItem.setDistrict(district);
						searchItem.setDistrict_id(district_id);
						searchItem.setRegion(region);
						searchItem.setRegion_id(region_id);
						searchItem.setCommunity(community);
						searchItem.setCommunity_id(community_id);
						searchItem.setSpell(spell);
						searchEntity.add(searchItem);
					}
				}

			}
		}
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads the field's text rather than s. Any non-empty text switches to the results
			// panel and rebuilds the results from scratch.
			if (etSearch.getText().length() > 0) {
				llSearch.setVisibility(View.VISIBLE);
				llData.setVisibility(View.GONE);
				newSearchEntity = new ArrayList<CommunitySearchEntity>();
				String textStr = etSearch.getText().toString();
				if (searchEntity != null) {
					if (searchEntity.size() > 0) {
						for (int i = 0; i < searchEntity.size(); i++) {
							// Matches by case-sensitive substring of the spell field, so spell
							// "abc" matches typed "bc" but not "BC". Each hit is a copy, so the
							// flat list is never changed.
							if (searchEntity.get(i).getSpell().contains(textStr)) {
								CommunitySearchEntity entity = new CommunitySearchEntity();
								entity.setCommunity(searchEntity.get(i).getCommunity());
								entity.setDistrict(searchEntity.get(i).getDistrict());
								entity.setDistrict_id(searchEntity.get(i).getDistrict_id());
								entity.setRegion(searchEntity.get(i).getRegion());
								entity.setRegion_id(searchEntity.get(i).getRegion_id());
								entity.setCommunity(searchEntity.get(i).getCommunity());
								entity.setCommunity_id(searchEntity.get(i).getCommunity_id());
								entity.setSpell(searchEntity.get(i).getSpell());
								newSearchEntity.add(entity);
							}
						}
					}
				}
				// Both branches hand a fresh adapter to the list, so a search with no match clears
				// any earlier results instead of leaving them shown.
				if (newSearchEntity != null && newSearchEntity.size() > 0) {
					searchAdapter = new CommunitySearchAdapter(CommunitySelectActivity.this, newSearchEntity);
					lvSearchresult.setAdapter(searchAdapter);
					searchAdapter.notifyDataSetChanged();
				} else {
					newSearchEntity = new ArrayList<CommunitySearchEntity>();
					searchAdapter = new CommunitySearchAdapter(CommunitySelectActivity.this, newSearchEntity);
					lvSearchresult.setAdapter(searchAdapter);
					searchAdapter.notifyDataSetChanged();
				}
			} else {
				// Emptying the box restores the tree view; the old results stay in the hidden list
				// until the next search.
				llSearch.setVisibility(View.GONE);
				llData.setVisibility(View.VISIBLE);
			}

		}

	};
}
