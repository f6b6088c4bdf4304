/*
 * Loads report data from the stored base URL plus the "uri" extra and draws it as a four-part
 * table under a row of search-bar widgets. onCreate builds the layout and links the header and
 * data scroll views. If a token is stored it calls getReportData(true); without one the page
 * closes. Widget choices come back through onActivityResult and are kept in map by widget id.
 * Every request sends the token, then the "mappost" extra, then map, so a later key overrides an
 * earlier one. Reloads after a choice pass false, which keeps the existing search bar and its
 * views in mMapView.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.broadcastReceiver.MapObject;
import com.dalmevio.chowglorious.definewidget.WidgetView;
import com.dalmevio.chowglorious.entity.ReportDataEntity;
import com.dalmevio.chowglorious.entity.ReportEntity;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.view.ReportView;
import com.dalmevio.chowglorious.view.ZHscrollview;
import com.dalmevio.chowglorious.view.ZVscrollview;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The report table of ReportActivity under a search bar: the response's "SearchBar" widgets are
 * drawn above the table, and each choice made in them is sent with the next request, which
 * redraws the table.
 */
public class SearchBarReportActivity extends Activity {

    private LinearLayout llSearchbar, llTitle, llCols, llRows, llData;
    private TextView tvSearch;
    private String baseUrl, token;
    private Map<String, String> mapPost;
    /**
     * Holds the current filter values by widget id; they are sent with every request and with the
     * search action.
     */
    private final HashMap<String, String> map = new HashMap<>();
    /**
     * Passed to each WidgetView; onActivityResult looks the widget views up here by id.
     */
    private final Map<String, MapObject> mMapView = new HashMap<>();
    /**
     * Holds the latest parsed report data; it is null until the first response, which keeps the
     * search button inert.
     */
    private ReportDataEntity entity;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        llSearchbar = new LinearLayout(this);
        root.addView(llSearchbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The inflated report layout takes weight 1 under the wrap-content search bar.
        root.addView(LayoutInflater.from(this).inflate(R.layout.activity_report, root, false),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        llTitle = findViewById(R.id.ll_title);
        llCols = findViewById(R.id.ll_cols);
        llRows = findViewById(R.id.ll_rows);
        llData = findViewById(R.id.ll_data);
        tvSearch = findViewById(R.id.tv_search);
        ZHscrollview hscCols = findViewById(R.id.hsc_cols), hscData = findViewById(R.id.hsc_data);
        ZVscrollview scRows = findViewById(R.id.sc_rows), scData = findViewById(R.id.sc_data);
        // The column header and the data are paired horizontally, and the row header and the data
        // vertically, with each pair set in both directions.
        hscCols.setRelativeHviwe(hscData);
        hscData.setRelativeHviwe(hscCols);
        scRows.setRelativeView(scData);
        scData.setRelativeView(scRows);
        TextView tvBack = findViewById(R.id.tv_back);
        tvBack.setText("返回");
        tvBack.setOnClickListener(v -> finish());
        tvSearch.setText("搜索");
        tvSearch.setOnClickListener(v -> {
            if (entity != null && entity.getAction() != null)
                new ActionUtil(this, entity.getAction(), tvSearch, null, map, null).ActionClick();
        });
        dialog = new LoadingDialog(this);
        SharedPreferences sp = getSharedPreferences("token", MODE_PRIVATE);
        baseUrl = sp.getString("baseuri", "") + getIntent().getStringExtra("uri");
        token = sp.getString("token", "");
        mapPost = (Map<String, String>) getIntent().getSerializableExtra("mappost");
        // With no token no request is sent, and the page finishes at once.
        if (IsNullOrEmpty.isEmpty(token)) {
            finish();
        } else {
            getReportData(true);
        }
    }

    private void getReportData(final boolean withSearchBar) {
        Map<String, String> params = new HashMap<>();
        // Order matters: mappost entries override the token key if they share it, and filters
        // override both.
        params.put("token", token);
        if (mapPost != null) params.putAll(mapPost);
        params.putAll(map);
        // The dialog is dismissed in both callbacks, including when DealCode rejects the reply.
        dialog.show();
        OkhttpFactory.getInstance().start(NetworkFactory.POST, baseUrl, params, new SuccessfulCallback() {
            @Override
            public void success(String msg) {
                dialog.dismiss();
                if (msg == null || !CodeException.DealCode(SearchBarReportActivity.this, msg)) return;
                // runOnUiThread makes the drawing happen on the main thread, whichever thread
                // delivers the callback.
                runOnUiThread(() -> show(msg, withSearchBar));
            }

            @Override
            public void success(InputStream msg, long size) {
            }
        }, error -> {
            dialog.dismiss();
            Toast.makeText(this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
        });
    }

    private void show(String msg, boolean withSearchBar) {
        ReportEntity reportEntity = JsonPaser.parseReport(this, msg);
        // An unparsable reply, or one without data, leaves the current table and entity unchanged.
        if (reportEntity == null || reportEntity.getData() == null) return;
        entity = reportEntity.getData();
        tvSearch.setVisibility(entity.getAction() == null ? View.GONE : View.VISIBLE);
        if (withSearchBar) {
            try {
                // The search bar is read from the raw reply's top-level "SearchBar" array.
                List<WidgetEntity> widgets = JsonPaser.parseWidget(new JSONObject(msg).optJSONArray("SearchBar"));
                llSearchbar.removeAllViews();
                if (widgets != null) {
                    // Screen width is shared equally, e.g. 1080 px across 4 widgets gives 270 px
                    // each; Math.max keeps an empty list from dividing by zero.
                    int width = getResources().getDisplayMetrics().widthPixels / Math.max(1, widgets.size());
                    for (WidgetEntity widget : widgets)
                        new WidgetView(this, widget, width, mMapView, llSearchbar, map, new InitNavigation(), "", "center", 0).drawView();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each quadrant is cleared before its view is added, so a reload replaces the table rather
        // than stacking it.
        ReportView view = new ReportView(this, entity);
        llTitle.removeAllViews();
        llTitle.addView(view.LeftTopView(entity.getTitle()));
        llCols.removeAllViews();
        llCols.addView(view.RightTopView(entity.getCols()));
        llRows.removeAllViews();
        llRows.addView(view.LeftBottomView(entity.getRows()));
        llData.removeAllViews();
        try {
            llData.addView(view.RightBottomView());
        } catch (JSONException e) {
            // If the data grid fails to parse, an error dialog is shown while the three parts
            // already rebuilt stay in place.
            NetTool.showExceptionDialog(this, e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || IsNullOrEmpty.isEmpty(data.getStringExtra("id"))) return;
        // A search-bar picker's result becomes a filter under the widget id and reloads the table.
        String id = data.getStringExtra("id"), value = data.getStringExtra("value");
        // Only a TextView widget shows the choice: the value in the main colour, or, when the
        // value is empty, the placeholder in the hint colour.
        if (mMapView.get(id) instanceof TextView) {
            TextView view = (TextView) mMapView.get(id);
            view.setText(!IsNullOrEmpty.isEmpty(value) ? value : data.getStringExtra("placeHolder"));
            view.setTextColor(getResources().getColor(!IsNullOrEmpty.isEmpty(value) ? R.color.main_color : R.color.font_text2));
        }
        // The json is stored even when the value is empty, and the reload keeps the current search
        // bar.
        map.put(id, data.getStringExtra("json"));
        getReportData(false);
    }
}
