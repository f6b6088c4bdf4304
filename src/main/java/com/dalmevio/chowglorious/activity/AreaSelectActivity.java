/*
 * Lets the user pick areas from a district list, either several at once or, in single mode, just
 * one. onCreate binds the views and reads the intent extras in initView. It then loads the
 * district data as JSON from the "district" shared preferences, or from getBaseCommunity() when
 * nothing is stored, and only then builds the adapters. In multi-select mode the confirm button
 * turns the labels in selectedData into a semicolon-joined string and a JSON array of
 * district/region objects. It returns them with result code Global.AREA_SELECT_RESULT and
 * finishes.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.AreaAdapter;
import com.dalmevio.chowglorious.adapter.CommunityAdapter;
import com.dalmevio.chowglorious.adapter.RegionAdapter;
import com.dalmevio.chowglorious.adapter.SelectedAdapter;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.CommunityEntity;
import com.dalmevio.chowglorious.entity.DistrictEntity;
import com.dalmevio.chowglorious.entity.RegionEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectActivity extends BaseActivity {

    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @InjectView(R.id.tv_selected)
    TextView tvSelected;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.lv_one)
    ListView lvOne;
    @InjectView(R.id.lv_two)
    ListView lvTwo;
    @InjectView(R.id.lv_three)
    ListView lvThree;
    @InjectView(R.id.lv_selected)
    ListView lvSelected;
    @InjectView(R.id.ll_selected)
    LinearLayout llSelected;
    private String TAG = "AreaSelectActivity";
    RegionAdapter regionAdapter;
    CommunityAdapter communityAdapter;
    AreaAdapter areaAdapter;
    private String Idposition;
    private String Jposition;
    List<RegionEntity> regionEntity;
    List<CommunityEntity> communityEntity;
    SelectedAdapter selectedAdapter;
    /**
     * The one list of picked area labels. initAdapter hands the same object to SelectedAdapter and
     * AreaAdapter, and the confirm button reads it.
     */
    List<String> selectedData;
    private boolean ifCommunity;
    DistrictEntity entity;
    UrlManager urlManager;

    private boolean isSingle;

    private String name;
    private String placeHolder;
    private String saveId;
    private String strResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_areaselect);
        ButterKnife.inject(this);
        initSharePrefrence();
        initView();
        // Mode 0 is MODE_PRIVATE. A null or empty stored string sends the screen to
        // getBaseCommunity() instead of parsing JSON.
        SharedPreferences districtPreferences = getSharedPreferences("district",0);
        String json = districtPreferences.getString("district", null);
        if(!IsNullOrEmpty.isEmpty(json)){
            entity = JSON.parseObject(json, DistrictEntity.class);
        }else {
            entity = getBaseCommunity();
        }
        // Must follow initView and the entity load, because the adapters are built from
        // entity.getData() and from isSingle, saveId, ifCommunity, placeHolder and name.
        initAdapter();



        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strResult = "";
                com.alibaba.fastjson.JSONArray json = new com.alibaba.fastjson.JSONArray();

                if (selectedData != null) {
                    for (int i = 0; i < selectedData.size(); i++) {
                        // Example: labels "A-B" and "C" give strResult "A-B;C;", with a trailing
                        // semicolon, and a JSON array of {district A, region B} and {district C,
                        // region empty}. The split limit of 2 keeps later dashes in the region, so
                        // "A-B-C" gives region "B-C".
                        strResult += selectedData.get(i) + ";";
                        // A label is "district-region" (or the district alone), sent as {"district","region"}.
                        String[] parts = selectedData.get(i).split("-", 2);
                        com.alibaba.fastjson.JSONObject item = new com.alibaba.fastjson.JSONObject();
                        item.put("district", parts[0]);
                        item.put("region", parts.length > 1 ? parts[1] : "");
                        json.add(item);
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("value", strResult);
                intent.putExtra("json", json.toJSONString());
                intent.putExtra("id", saveId);
                intent.putExtra("name", name);
                intent.putExtra("placeHolder", placeHolder);
                // The caller's id, name and placeHolder go back unchanged alongside the picked
                // labels.
                setResult(Global.AREA_SELECT_RESULT, intent);
                finish();

            }
        });

    }

    /**
     * description:初始化adapter
     */
    private void initAdapter() {
        selectedData = new ArrayList<>();
        selectedAdapter = new SelectedAdapter(this, selectedData, areaAdapter, regionAdapter, communityAdapter, entity, saveId, ifCommunity, placeHolder, name);
        lvSelected.setAdapter(selectedAdapter);

        areaAdapter = new AreaAdapter(this, entity.getData(), lvTwo, lvThree, selectedData, selectedAdapter, isSingle, saveId, ifCommunity, tvSelected, placeHolder, name);
        lvOne.setAdapter(areaAdapter);
        areaAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // The launching intent must carry this extra, because a null value throws here. Any value
        // other than the two keys leaves isSingle false, which means multi-select.
        if (getIntent().getStringExtra(Global.KEY_AREA_SELECT).equals(Global.KEY_AREA_SELECT)) {
            isSingle = false;
        } else if (getIntent().getStringExtra(Global.KEY_AREA_SELECT).equals(Global.KEY_AREA_SINGLE_SELECT)) {
            isSingle = true;
        }
        saveId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        placeHolder = getIntent().getStringExtra("placeHolder");
        // ifCommunity is set false here, so the next check always hides the third list and the
        // adapters receive false.
        ifCommunity = false;

        if (ifCommunity) {
            lvThree.setVisibility(View.VISIBLE);
        } else {
            lvThree.setVisibility(View.GONE);
        }
        // Single mode drops the selected-items panel and the confirm button, so that mode returns
        // nothing through the confirm handler in onCreate.
        if (isSingle) {
            llSelected.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            tvTitle.setText(getResources().getString(R.string.areasingleselect));
        } else {
            tvTitle.setText(getResources().getString(R.string.areaselect));
        }
        // Back finishes without setResult, so the caller gets the activity's default cancelled
        // result and no extras.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setText(getResources().getString(R.string.confirm));
    }

}
