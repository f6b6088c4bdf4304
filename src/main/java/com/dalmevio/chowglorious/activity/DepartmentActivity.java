/*
 * Shows a department picker built from a JSON user record stored in the "userinfo" preferences. It
 * starts with the departments whose parent id equals the record's start department, and a search
 * box switches to a flat list of every department whose name contains the typed text. Tapping a
 * search hit or the confirm text ends the activity with Global.DEPARTMENT_SELECT_RESULT. The
 * result Intent carries the chosen department as JSON and as a name, plus the id, name and
 * placeHolder extras the activity was started with. The confirm path reads the choice from static
 * fields on DepartmentAdapter, which initAdapter clears first.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.adapter.DepartmentAdapter;
import com.dalmevio.chowglorious.adapter.DepartmentSearchAdapter;
import com.dalmevio.chowglorious.api.UrlManager;
import com.dalmevio.chowglorious.entity.DepartmentEntity;
import com.dalmevio.chowglorious.entity.DepartmentUserEntity;
import com.dalmevio.chowglorious.module.Global;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentActivity extends BaseActivity {
    private String TAG="DepartmentActivity";
    /**
     * The list handed to DepartmentAdapter is the one created in onCreate, after initView has
     * already made one.
     */
    List<String> displayList ;
    /**
     * Display width in pixels, set in initView; it is 0 until initView runs, so initAdapter must
     * come after it.
     */
    private int width;
    /**
     * Raw JSON string of the department user record, null when the preference key is absent; it is
     * parsed here and also passed to the adapter.
     */
    private String jsonobject;
    Handler handler ;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.lv_searchresult)
    ListView lvSearchresult;
    @InjectView(R.id.ll_search)
    LinearLayout llSearch;
    @InjectView(R.id.ll_baseview)LinearLayout llBaseview;
    /**
     * Every department in the record; search filters this whole list, not only the top level shown
     * first.
     */
    List<DepartmentEntity> entities;
    /**
     * Current search hits; a tapped row's position indexes straight into this list, so it must
     * stay the list behind lvSearchresult's adapter.
     */
    List<DepartmentEntity> newEntities;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.scroll_view)
    HorizontalScrollView scrollView;
    @InjectView(R.id.ll_container)
    LinearLayout llContainer;
    @InjectView(R.id.tv_department)
    TextView tvDepartment;

    DepartmentAdapter oneAdapter;
    DepartmentSearchAdapter searchAdapter;
    UrlManager urlManager;
    DepartmentUserEntity entity;

    /**
     * saveId, name and placeHolder are copied from the starting Intent and echoed back unchanged
     * in the result Intent.
     */
    private String saveId,name,placeHolder,Idposition,Jposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_department);
        ButterKnife.inject(this);
        initView();
        initSharePrefrence();
        // Must be read and parsed before initAdapter, which reads entity for both the department
        // list and the start id.
        jsonobject = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("departmentuser", null);
        displayList=new ArrayList<String>();
        entity = JSON.parseObject(jsonobject, DepartmentUserEntity.class);
        initAdapter();
        // The position maps directly into newEntities, so the tapped hit's id and department name
        // go into the result JSON.
        lvSearchresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String value = DepartmentActivity.this.newEntities.get(position).getDepartment();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("department_id", newEntities.get(position).getId());
                    jsonObject.put("department", value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("json", jsonObject.toString());
                intent.putExtra("value", value);
                intent.putExtra("id", saveId);
                intent.putExtra("name", name);
                intent.putExtra("placeHolder", placeHolder);
                // Uses the Global result code rather than RESULT_OK, so the caller must check for
                // that code.
                DepartmentActivity.this.setResult(Global.DEPARTMENT_SELECT_RESULT, intent);
                DepartmentActivity.this.finish();
            }
        });
    }

    /**
     * Keeps only the departments whose pid equals department_start. For example, with
     * department_start "1" and pids "1", "1" and "2", the first two are kept. These populate a
     * freshly inflated list that is inserted into llContainer.
     */
    private void initAdapter() {
        entities = entity.getDepartment();
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_lvbase, null);
        ListView lvBase = (ListView) linearLayout.findViewById(R.id.lv_base);
        List<DepartmentEntity> listEntity = new ArrayList<DepartmentEntity>();
        for (int j = 0; j < entities.size(); j++) {
            if (entities.get(j).getPid().equals(entity.getDepartment_start())) {
                listEntity.add(entities.get(j));
            }
        }

        oneAdapter = new DepartmentAdapter(this, listEntity, linearLayout, width, tvDepartment, "", jsonobject, scrollView,displayList,0);
        // These statics outlive the activity, so they are reset to empty strings here. A confirm
        // pressed before any pick then returns empty values rather than an earlier session's
        // choice.
        DepartmentAdapter.department_id = "";
        DepartmentAdapter.adapter_value = "";
        lvBase.setAdapter(oneAdapter);
        // Index 0 puts this top-level list first in the container.
        llContainer.addView(linearLayout, 0);
    }

    /**
     * Wires the confirm and back controls, reads the starting Intent's extras and the display
     * width, and hooks the search watcher.
     */
    private void initView() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.confirm));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These statics are the selection DepartmentAdapter records; with nothing picked
                // they are the empty strings set in initAdapter.
                String value = DepartmentAdapter.adapter_value;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("department_id", DepartmentAdapter.department_id);
                    jsonObject.put("department", value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("json", jsonObject.toString());
                intent.putExtra("value", value);
                intent.putExtra("id", saveId);
                intent.putExtra("name", name);
                intent.putExtra("placeHolder", placeHolder);
                DepartmentActivity.this.setResult(Global.DEPARTMENT_SELECT_RESULT, intent);
                DepartmentActivity.this.finish();
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back ends the activity without setting a result.
                DepartmentActivity.this.finish();
            }
        });
        urlManager = new UrlManager(this);
        width = getWindowManager().getDefaultDisplay().getWidth();
        saveId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        placeHolder = getIntent().getStringExtra("placeHolder");
        tvDepartment.setVisibility(View.GONE);
        // watcher is assigned at its declaration, so it already exists when this line runs.
        etSearch.addTextChangedListener(watcher);
        displayList=new ArrayList<String>();

    }
    /**
     * Pauses 100 ms on a new thread, then sends an empty message with what 100 to handler.
     */
    private void dealData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(100);
                    handler.sendEmptyMessage(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private TextWatcher watcher=new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        // Matching uses String.contains, so it is case-sensitive: "Sales" finds "Sales East" but
        // not "sales team". Each hit is copied into a new DepartmentEntity holding only id, pid
        // and department name.
        @Override
        public void afterTextChanged(Editable editable) {
            int length=etSearch.getText().length();
            if(length>0){
                llSearch.setVisibility(View.VISIBLE);
                llBaseview.setVisibility(View.GONE);
                newEntities = new ArrayList<DepartmentEntity>();
                String value = etSearch.getText().toString();
                for (int i = 0; i < entities.size(); i++) {
                    if (entities.get(i).getDepartment().contains(value)) {
                        DepartmentEntity entity = new DepartmentEntity();
                        entity.setId(entities.get(i).getId());
                        entity.setPid(entities.get(i).getPid());
                        entity.setDepartment(entities.get(i).getDepartment());
                        newEntities.add(entity);
                    }
                }
                // Both branches install a new adapter, so earlier hits never remain on screen;
                // with no match the result list is simply empty.
                if (newEntities != null && newEntities.size() > 0) {
                    searchAdapter = new DepartmentSearchAdapter(DepartmentActivity.this, newEntities);
                    lvSearchresult.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    newEntities = new ArrayList<DepartmentEntity>();
                    searchAdapter = new DepartmentSearchAdapter(DepartmentActivity.this, newEntities);
                    lvSearchresult.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                }
            }

            else{
                // Clearing the text returns to the department list view, while newEntities keeps
                // the last hits until the next search.
                llSearch.setVisibility(View.GONE);
                llBaseview.setVisibility(View.VISIBLE);
            }
        }
    };
}
