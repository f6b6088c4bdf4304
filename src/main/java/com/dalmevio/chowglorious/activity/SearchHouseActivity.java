/*
 * Search screen where the user picks a house type from a drop-down and types letters to filter a
 * list of communities held in memory, then opens the room list for the chosen community. onCreate
 * needs the ActionEntity extra "action", whose house types fill the drop-down. It also reads a
 * district tree cached as JSON in the "district" preferences, which initSearchData flattens into
 * one list of communities. On each text change, that list is filtered into newSearchEntity by its
 * spell field. The selected type is kept in mapData under "type" and is converted to an English
 * key when a result is clicked. Copy, paste and selection handles on the search box are turned
 * off, and the soft keyboard is hidden on several touches.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.AbstractSpinerAdapter;
import com.dalmevio.chowglorious.adapter.CommunitySearchAdapter;
import com.dalmevio.chowglorious.adapter.SearchItemAdapter;
import com.dalmevio.chowglorious.bean.InterestingSavedDataBean;
import com.dalmevio.chowglorious.entity.ActionEntity;
import com.dalmevio.chowglorious.entity.CommunityEntity;
import com.dalmevio.chowglorious.entity.CommunitySearchEntity;
import com.dalmevio.chowglorious.entity.DistrictEntity;
import com.dalmevio.chowglorious.entity.RegionEntity;
import com.dalmevio.chowglorious.entity.SearchEntity;
import com.dalmevio.chowglorious.util.MobClickEventUtil;
import com.dalmevio.chowglorious.view.SpinerPopWindow;
import com.example.eallnetwork.workUtils.VolleyHttpFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHouseActivity extends BaseActivity {
    private View back_controlView;
    private TextView houstTyleSelectTV;
    private EditText contentSearchET;
    private ListView houseResultLV;
    private LinearLayout animationView;
    /**
     * One entry per house type, in the same order as houseTypeList; the entry coloured main_color
     * marks the current selection in the drop-down, and all the others are black.
     */
    List<SearchEntity> searchItemList;
    SearchItemAdapter searchItemAdapter;
    SpinerPopWindow popWindow;
    List<String> houseTypeList;
    /**
     * Every community from the cached district tree, flattened by initSearchData; it stays empty
     * when nothing is cached, so no search can match.
     */
    private List<CommunitySearchEntity> searchEntity;
    /**
     * Filtered results for the list: passed to searchAdapter at construction and afterwards only
     * cleared and refilled, and item clicks index into it by position, so it must stay in step
     * with what the list displays.
     */
    private List<CommunitySearchEntity> newSearchEntity;
    CommunitySearchAdapter searchAdapter;
    private LinearLayout listSearchBG;
    TranslateAnimation translateAnimation;
    /**
     * Holds one key, "type", whose value is the house type label currently selected; it is read
     * when a result is clicked.
     */
    Map<String, String> mapData;
    ActionEntity actionEntity;
    DistrictEntity entity;
    private View lltInteresting;
    private InterestingSavedDataBean interestingSavedDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_house_activity);
        // The "action" extra is required: initData reads its house types and initView reads its
        // background image URL, neither with a null check.
        actionEntity = (ActionEntity) getIntent().getSerializableExtra("action");
        // initData must run first, because initView uses houseTypeList, searchItemList and
        // searchAdapter; initListener then attaches to the views and popWindow that initView
        // creates.
        initData();
        initView();
        initListener();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Grows the panel from zero to full size around an absolute pivot at half the screen width
        // and 50 px from the top; on a 1080 px wide screen the pivot is (540, 50).
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f, width / 2, 50);
        scaleAnimation.setDuration(1000);
        animationView.startAnimation(scaleAnimation);
    }

    private void initData() {
        houseTypeList = new ArrayList<String>();
        // The list created above is replaced by the entity's list, which must hold at least one
        // type, because index 0 is read here and in initView to set the default.
        houseTypeList = actionEntity.getHouse_types();
        searchItemList = new ArrayList<SearchEntity>();
        for (int i = 0; i < houseTypeList.size(); i++) {
            SearchEntity searchEntity = new SearchEntity(houseTypeList.get(i), Color.parseColor("#000000"));
            searchItemList.add(searchEntity);
        }
        // The first type starts out selected, matching the "type" value stored below and the label
        // set in initView.
        searchItemList.get(0).setColor(getResources().getColor(R.color.main_color));
        searchEntity = new ArrayList<>();
        newSearchEntity = new ArrayList<>();
        searchAdapter = new CommunitySearchAdapter(SearchHouseActivity.this, newSearchEntity);
        mapData = new HashMap<String, String>();
        mapData.put("type", houseTypeList.get(0));
        // When the cached tree is absent, entity stays null and searchEntity remains the empty
        // list created above.
        SharedPreferences preferences = getSharedPreferences("district", 0);
        String object = preferences.getString("district", null);
        if (object != null) {
            entity = JSON.parseObject(object, DistrictEntity.class);
            initSearchData();
        }
    }

    private void initView() {
        lltInteresting = findViewById(R.id.llt_interesting);
        back_controlView = findViewById(R.id.back_control);
        houstTyleSelectTV = (TextView) findViewById(R.id.houseTypeIndex);
        contentSearchET = (EditText) findViewById(R.id.contentSearch);
        houseResultLV = (ListView) findViewById(R.id.searchContentLv);
        listSearchBG = (LinearLayout) findViewById(R.id.searchltBg);
        animationView = (LinearLayout) findViewById(R.id.viewAnimation);
        houstTyleSelectTV.setText(houseTypeList.get(0));
        popWindow = new SpinerPopWindow(SearchHouseActivity.this);
        searchItemAdapter = new SearchItemAdapter(searchItemList, SearchHouseActivity.this);
        popWindow.setAdapter(searchItemAdapter);
        houseResultLV.setAdapter(searchAdapter);
        // An empty URL keeps the layout's own background; the URL must not be null, since equals
        // is called on it.
        if (!actionEntity.getBackground_image_url().equals("")) {
            VolleyHttpFactory.getInstance(SearchHouseActivity.this).setImageBitmapBackground(actionEntity.getBackground_image_url(), listSearchBG);
        }
        lltInteresting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转到兴趣编辑 界面
                Intent intent = new Intent(SearchHouseActivity.this, InterestingStep2Activity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Blocks clipboard actions on the given box in three ways: long presses are consumed, every
     * ACTION_DOWN reruns setInsertionDisabled, and the selection action mode is refused. A null
     * box is ignored, and any exception while attaching the listeners is printed and swallowed.
     */
    public void disableCopyAndPaste(final EditText editText) {
        if (editText == null) {
            return;
        }
        try {
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the default text-selection
                    // handling does not start.
                    return true;
                }
            });
            editText.setLongClickable(false);
            editText.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Reapplied on every press rather than once; an OnTouchListener runs
                            // before the view's own touch handling, so the flags are set again
                            // before each gesture.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                setInsertionDisabled(editText);
                            }
                            // Returning false lets the EditText still handle the touch, so a tap
                            // still places the cursor and opens the keyboard.
                            return false;
                        }
                    }
            );

            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false here cancels the action mode, so no cut, copy or paste menu
                    // is shown.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });

        } catch (Exception e) {
            // log error
            e.printStackTrace();
        }
    }

    /**
     * Reaches the TextView's private mEditor through reflection and sets the Editor's
     * mInsertionControllerEnabled and mSelectionControllerEnabled to false, which keeps the
     * insertion and selection handles from appearing. If a field is not found on the running
     * platform, the exception is printed and the box keeps its default behaviour.
     */
    private void setInsertionDisabled(EditText editText) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Class<?> editorClass = Class.forName("android.widget.Editor");

            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void initListener() {
        disableCopyAndPaste(contentSearchET);
        contentSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed and stripped of every space, so "ab c" becomes "abc"; the match below is
                // a case-sensitive substring test against each community's spell.
                String input = contentSearchET.getText().toString().trim().replace(" ", "");
                // Cleared on every change, so empty input, or input typed when no districts are
                // loaded, leaves the result list empty.
                newSearchEntity.clear();
                if (input.length() > 0 && searchEntity != null && searchEntity.size() > 0) {
                    for (int i = 0; i < searchEntity.size(); i++) {
                        if (searchEntity.get(i).getSpell().contains(input)) {
                            CommunitySearchEntity communitySearchEntity = new CommunitySearchEntity();
                            communitySearchEntity.setCommunity(searchEntity.get(i).getCommunity());
                            communitySearchEntity.setDistrict(searchEntity.get(i).getDistrict());
                            communitySearchEntity.setDistrict_id(searchEntity.get(i).getDistrict_id());
                            communitySearchEntity.setRegion(searchEntity.get(i).getRegion());
                            communitySearchEntity.setRegion_id(searchEntity.get(i).getRegion_id());
                            communitySearchEntity.setCommunity(searchEntity.get(i).getCommunity());
                            communitySearchEntity.setCommunity_id(searchEntity.get(i).getCommunity_id());
                            communitySearchEntity.setSpell(searchEntity.get(i).getSpell());
                            newSearchEntity.add(communitySearchEntity);
                        }
                    }
                    // Logged once per non-empty change when search data exists, whether or not
                    // anything matched.
                    MobClickEventUtil.onEvent(SearchHouseActivity.this, "youjia37");
                }
                // Called in every case, including empty input, so the list always shows the
                // current result.
                searchAdapter.notifyDataSetChanged();
            }
        });
        popWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                // Choosing a type updates the label and clears the search box, which runs
                // afterTextChanged and empties the results. It also records the type for later
                // result clicks.
                houstTyleSelectTV.setText(houseTypeList.get(pos));
                contentSearchET.setText("");
                mapData.put("type", houseTypeList.get(pos));
                // Every entry is reset to black and only the chosen one is highlighted, so exactly
                // one entry shows as selected.
                for (int i = 0; i < houseTypeList.size(); i++) {
                    searchItemList.get(i).setColor(Color.parseColor("#000000"));
                }
                searchItemList.get(pos).setColor(getResources().getColor(R.color.main_color));
                popWindow.notifyBaseAdapter();
            }
        });
        back_controlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showKeyboard hides the soft keyboard before the screen finishes.
                showKeyboard(contentSearchET);
                finish();
            }
        });
        houstTyleSelectTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drop-down is as wide as the type label and opens 20 px below it; the
                // keyboard is hidden at the same time.
                popWindow.setWidth(houstTyleSelectTV.getWidth());
                popWindow.showAsDropDown(houstTyleSelectTV, 0, 20);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contentSearchET.getWindowToken(), 0);
            }
        });
        houseResultLV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contentSearchET.getWindowToken(), 0);
                // Returning false leaves scrolling and item clicks to the ListView; the touch only
                // hides the keyboard.
                return false;
            }
        });
        houseResultLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes newSearchEntity, the same list the adapter was given.
                CommunitySearchEntity community = newSearchEntity.get(position);
                String type = mapData.get("type");
                // The selected label is converted to its English key by getType and passed along
                // with the community id.
                RoomListActivity.startRoomList(SearchHouseActivity.this, getType(type), community.getCommunity_id(), "youjia39");
                MobClickEventUtil.onEvent(SearchHouseActivity.this, "youjia38");
            }
        });
    }

    /**
     * Maps the three house type labels to "sale", "newhouse" and "rent"; any other label returns
     * the empty string. For example, the label 新房 gives "newhouse".
     */
    private String getType(String type) {
        String type_en = "";
        switch (type) {
            case "二手房":
                type_en = "sale";
                break;
            case "新房":
                type_en = "newhouse";
                break;
            case "租房":
                type_en = "rent";
                break;
        }
        return type_en;
    }

    /**
     * Hides the soft keyboard for the window holding the given view; does nothing when the input
     * method service is unavailable.
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Flattens the district, region and community tree into one list with one entry per community,
     * each carrying its district and region names and ids. For example, two districts with three
     * regions of four communities each give 24 entries. The region and community lists are read
     * without null checks, so each must be present.
     */
    private void initSearchData() {
        searchEntity = new ArrayList<CommunitySearchEntity>();
        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
            for (int i = 0; i < entity.getData().size(); i++) {
                String district = entity.getData().get(i).getDistrict();
                String districtId = entity.getData().get(i).getId();
                List<RegionEntity> region = entity.getData().get(i).getRelevance_region();
                for (int j = 0; j < region.size(); j++) {
                    String region_area = region.get(j).getRegion();
                    String region_id = region.get(j).getId();
                    List<CommunityEntity> community = region.get(j).getRelevance_community();
                    for (int n = 0; n < community.size(); n++) {
                        CommunitySearchEntity communitySearchEntity = new CommunitySearchEntity();
                        String community_area = community.get(n).getCommunity();
                        String community_id = community.get(n).getId();
                        String spell = community.get(n).getSpell();
                        communitySearchEntity.setDistrict(district);
                        communitySearchEntity.setDistrict_id(districtId);
                        communitySearchEntity.setRegion(region_area);
                        communitySearchEntity.setRegion_id(region_id);
                        communitySearchEntity.setCommunity(community_area);
                        communitySearchEntity.setCommunity_id(community_id);
                        communitySearchEntity.setSpell(spell);
                        searchEntity.add(communitySearchEntity);
                    }
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded from the "token" preferences on every resume, so a value saved while another
        // screen was open is read on return; an empty or missing string leaves
        // interestingSavedDataBean as it was.
        SharedPreferences preferences = getSharedPreferences("token", 0);
        String interesting_json = preferences.getString("interesting_json", "");
        if (!TextUtils.isEmpty(interesting_json)) {
            interestingSavedDataBean = JSON.parseObject(interesting_json, InterestingSavedDataBean.class);
        }
    }


}
