/*
 * getListData fetches the configuration from actionUri and stores entity, the row keys, the title
 * bar and the search bar, then calls getData(1). getData builds the row URL and parameters from
 * baseUri, entity and the shared filter map. Page 1 replaces rows and the adapter; later pages
 * append. Every request goes through request, which merges the base params, mapPost and the extras
 * and shows the dialog. While the screen is visible, callBack lets ActionUtil point the list at a
 * new uri or new params and reload.
 */
package com.dalmevio.chowglorious.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.URICallBack;
import com.dalmevio.chowglorious.adapter.ItemViewAdapter;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.broadcastReceiver.MapObject;
import com.dalmevio.chowglorious.definewidget.WidgetView;
import com.dalmevio.chowglorious.entity.MyListDataEntity;
import com.dalmevio.chowglorious.entity.MyListEntity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.view.ListViewCompat;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A server-built list ("list" actions, and the house picker of a "Choose" field): the first
 * response gives the title bar, the search bar widgets, the row templates and the data URI; rows
 * are then loaded page by page and drawn by ItemView. A tap runs the list's click action with the
 * row's values (a "choose" action hands the row back to the form).
 */
public class MyListActivity extends BaseActivity implements ListViewCompat.OnLoadListener {

    /**
     * The same value goes to listView.pageSize and into each request as page_size.
     */
    private static final int PAGE_SIZE = 20;
    private FrameLayout flMixedList;
    private LinearLayout llBack, llSearchbar, llNodata;
    private TextView tvTitle, tvRight, tvLine, tvNoDataDesc;
    private ImageView ivRight;
    private RelativeLayout rlTopcontainer;
    private SwipeRefreshLayout refresh;
    private ListViewCompat listView;
    private String actionUri, baseUri;
    private HashMap<String, String> mapPost;
    /**
     * Holds filter values keyed by widget id. WidgetView, InitNavigation and ActionUtil receive
     * it, and it is copied into each row request.
     */
    private final HashMap<String, String> map = new HashMap<>();
    /**
     * WidgetView fills this with views keyed by widget id; onActivityResult looks up the view to
     * update here.
     */
    private final Map<String, MapObject> mMapView = new HashMap<>();
    private InitNavigation initNavigation;
    private MyListDataEntity entity;
    private List<String> keys;
    /**
     * Rows from every loaded page. The adapter wraps this same list, so appending followed by
     * notifyDataSetChanged shows new rows.
     */
    private final List<Map<String, Object>> rows = new ArrayList<>();
    private ItemViewAdapter adapter;
    /**
     * The last page that loaded successfully; onLoad asks for the next one.
     */
    private int page = 1;

    /**
     * A blank uri keeps the current actionUri and null params keep the current mapPost; the whole
     * configuration is then reloaded.
     */
    private final URICallBack callBack = (uri, params) -> {
        if (!TextUtils.isEmpty(uri)) actionUri = uri;
        if (params != null) mapPost = params;
        getListData();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixedlist);
        initSharePrefrence();
        flMixedList = findViewById(R.id.fl_mixed_list);
        llBack = findViewById(R.id.llBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvRight = findViewById(R.id.tv_right);
        tvLine = findViewById(R.id.tv_line);
        ivRight = findViewById(R.id.iv_right);
        rlTopcontainer = findViewById(R.id.rl_topcontainer);
        llSearchbar = findViewById(R.id.ll_searchbar);
        llNodata = findViewById(R.id.ll_nodata);
        tvNoDataDesc = findViewById(R.id.tv_no_data_desc);
        refresh = findViewById(R.id.refresh);
        listView = findViewById(R.id.listView);
        findViewById(R.id.listSortControlTV).setVisibility(View.GONE);
        findViewById(R.id.sortControlRootRL).setVisibility(View.GONE);
        llBack.setOnClickListener(v -> finish());
        baseUri = getSharedPreferences("token", MODE_PRIVATE).getString("baseuri", "");
        actionUri = getIntent().getStringExtra("actionUri");
        mapPost = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
        // Never null after this, because request calls putAll on it.
        if (mapPost == null) mapPost = new HashMap<>();
        listView.pageSize = PAGE_SIZE;
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Taps do nothing until the configuration has a click action, and positions past the
            // loaded rows are ignored.
            if (entity != null && entity.getClick() != null && position < rows.size())
                new ActionUtil(this, entity.getClick(), view, rows.get(position), map, null).ActionClick();
        });
        // Pull-to-refresh reloads rows from page 1 but not the configuration.
        refresh.setOnRefreshListener(() -> getData(1));
        getListData();
    }

    /** Loads the list's configuration from actionUri. */
    private void getListData() {
        if (TextUtils.isEmpty(actionUri)) return;
        // The configuration request adds no extras beyond the base params and mapPost.
        request(actionUri, new HashMap<>(), json -> {
            MyListEntity listEntity = JsonPaser.parseMyList(this, json);
            entity = listEntity.getData();
            // If the response has no data, the title bar, search bar and rows stay as they were.
            if (entity == null) return;
            initNavigation = new InitNavigation(this, llBack, tvTitle, tvRight, ivRight, listEntity.getNavigation(), map, rlTopcontainer, tvLine);
            initNavigation.initTitleBar();
            // Null templates become an empty list; the keys decide which fields parseListMap keeps
            // in each row.
            keys = JsonPaser.getKeys(entity.getTemples() == null ? new ArrayList<>() : entity.getTemples(), entity.getClick());
            initSearchBar(listEntity.getSearchBar());
            getData(1);
        });
    }

    private void initSearchBar(List<WidgetEntity> widgets) {
        llSearchbar.removeAllViews();
        mMapView.clear();
        if (widgets == null || widgets.isEmpty()) {
            llSearchbar.setVisibility(View.GONE);
            return;
        }
        llSearchbar.setVisibility(View.VISIBLE);
        // Each widget gets an equal share of the screen width; e.g. 1080 px with 3 widgets gives
        // 360 px each.
        int width = getResources().getDisplayMetrics().widthPixels / widgets.size();
        for (WidgetEntity widget : widgets) {
            try {
                new WidgetView(this, widget, width, mMapView, llSearchbar, map, initNavigation, "", "center", 0).drawView();
            } catch (JSONException e) {
                // A widget that fails to draw is skipped and the rest are still drawn.
                e.printStackTrace();
            }
        }
    }

    /** Loads a page of rows; page 1 replaces the list, later pages are appended. */
    private void getData(final int page) {
        // Before the configuration loads, the spinner is stopped and no request is sent.
        if (entity == null) {
            refresh.setRefreshing(false);
            return;
        }
        // A copy, so the page fields and uri_param entries do not leak into the shared filter map.
        HashMap<String, String> params = new HashMap<>(map);
        String uri = baseUri + entity.getUri();
        String uriParam = entity.getUri_param();
        // uri_param is used only if it starts with "{". Its "http" key replaces the base, and
        // other keys override filters; e.g. {"http":"H","t":"2"} posts to "H" + uri with t=2.
        if (!IsNullOrEmpty.isEmpty(uriParam) && uriParam.startsWith("{")) {
            try {
                JSONObject object = new JSONObject(uriParam);
                for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                    String key = it.next();
                    if (key.equals("http")) uri = object.getString(key) + entity.getUri();
                    else params.put(key, object.getString(key));
                }
            } catch (JSONException e) {
                // Keys read before a JSON error are kept, and the request still goes out.
                e.printStackTrace();
            }
        }
        params.put("page", page + "");
        params.put("page_size", PAGE_SIZE + "");
        request(uri, params, json -> {
            refresh.setRefreshing(false);
            List<Map<String, Object>> pageRows = JsonPaser.parseListMap(this, json, keys);
            if (pageRows == null) pageRows = new ArrayList<>();
            // The page is recorded only on success, so after a failed load the next onLoad asks
            // for the same page again.
            this.page = page;
            if (page == 1) rows.clear();
            rows.addAll(pageRows);
            // Page 1 or a first load builds a fresh adapter; later pages only notify the existing
            // one.
            if (adapter == null || page == 1) {
                adapter = new ItemViewAdapter(this, rows, entity.getTemples(), getResources().getDisplayMetrics().widthPixels);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            listView.onLoadComplete();
            // Reports how many rows this page brought, e.g. 20 for a full page or 7 for a short
            // last page.
            listView.setResultSize(pageRows.size());
            llNodata.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            // Without a description from the server, the layout's default no-data text stays.
            if (!IsNullOrEmpty.isEmpty(entity.getNo_data_desc())) tvNoDataDesc.setText(entity.getNo_data_desc());
        });
    }

    private interface Result {
        void ok(String json);
    }

    /**
     * Parameter order decides precedence: extra overrides mapPost, which overrides the base
     * params.
     */
    private void request(String uri, HashMap<String, String> extra, final Result result) {
        dialog.show();
        HashMap<String, String> params = URLParams.getURLParams(this);
        params.putAll(mapPost);
        params.putAll(extra);
        NetworkFactory factory = OkhttpFactory.getInstance();
        factory.start(NetworkFactory.POST, uri, params, new SuccessfulCallback() {
            @Override
            public void success(String json) {
                dialog.dismiss();
                if (json == null) return;
                // result runs on the UI thread, and only when DealCode returns true for the
                // response; checkVersion runs either way.
                if (CodeException.DealCode(MyListActivity.this, json)) runOnUiThread(() -> result.ok(json));
                checkVersion(json);
            }

            @Override
            public void success(InputStream inputStream, long totalSize) {
            }
        }, error -> {
            dialog.dismiss();
            // On failure the spinner is stopped too, so pull-to-refresh does not hang.
            refresh.setRefreshing(false);
            NetTool.showExceptionDialog(MyListActivity.this, error);
        });
    }

    @Override
    public void onLoad() {
        // Asks for the page after the last one that loaded.
        getData(page + 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered while the screen is in front and cleared in onStop, so ActionUtil only
        // redirects the visible list.
        ActionUtil.setURICallBack(callBack);
        // A page that asked to be refreshed on return reloads its rows.
        if (Global.Back_refresh && Global.Back_Index == 0 && entity != null) {
            // The flag is consumed here so the reload happens once.
            Global.Back_refresh = false;
            getData(1);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActionUtil.clearURICallBack();
    }

    public void showBottomPopView() {
        updatePopwindow(flMixedList, Global.popEntity);
    }

    public void uploadAvatar() {
        UploadCropAvatar(flMixedList, Global.actionEntity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // A search-bar picker's result: the widget shows the value (else name, else placeholder),
        // the json becomes the filter under the widget id, and the rows reload.
        String id = data.getStringExtra("id");
        if (IsNullOrEmpty.isEmpty(id)) return;
        // Only TextView widgets get new text; for other widgets only the filter value changes.
        if (mMapView.get(id) instanceof TextView) {
            TextView view = (TextView) mMapView.get(id);
            String value = data.getStringExtra("value"), name = data.getStringExtra("name");
            view.setText(!IsNullOrEmpty.isEmpty(value) ? value : !IsNullOrEmpty.isEmpty(name) ? name : data.getStringExtra("placeHolder"));
            // The main colour shows that a value is set; the secondary text colour marks a name or
            // placeholder.
            view.setTextColor(getResources().getColor(!IsNullOrEmpty.isEmpty(value) ? R.color.main_color : R.color.font_text2));
        }
        // The json is stored under the widget id even when it is null or the widget is not a
        // TextView.
        map.put(id, data.getStringExtra("json"));
        // Navigation receives the updated filters before the rows reload from page 1.
        if (initNavigation != null) initNavigation.updateMap(map);
        getData(1);
    }
}
