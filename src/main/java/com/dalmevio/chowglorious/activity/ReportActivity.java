/*
 * Shows a full-screen report grid loaded with a POST request. init reads a token and a base
 * address from shared preferences, appends the uri extra, and starts the request only when both
 * are non-empty. The success callback parses the reply into a ReportDataEntity and rebuilds the
 * title, column, row and data panes through ReportView, while the paired scroll views are linked
 * to each other. onResume repeats the request when Global.Back_refresh is set, and the search
 * label runs the report's action through ActionUtil.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.ReportDataEntity;
import com.dalmevio.chowglorious.entity.ReportEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.ui.dialog.LoadingDialog;
import com.dalmevio.chowglorious.util.ActionUtil;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.util.NetTool;
import com.dalmevio.chowglorious.view.ReportView;
import com.dalmevio.chowglorious.view.ZHscrollview;
import com.dalmevio.chowglorious.view.ZVscrollview;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ReportActivity extends Activity {
    @InjectView(R.id.hsc_cols)
    ZHscrollview hscCols;
    @InjectView(R.id.sc_rows)
    ZVscrollview scRows;
    @InjectView(R.id.hsc_data)
    ZHscrollview hscData;
    @InjectView(R.id.sc_data)
    ZVscrollview scData;
    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.ll_title)
    LinearLayout llTitle;
    @InjectView(R.id.ll_cols)
    LinearLayout llCols;
    @InjectView(R.id.ll_rows)
    LinearLayout llRows;
    @InjectView(R.id.ll_data)
    LinearLayout llData;

    private String TAG = "ReportActivity";
    private String token;
    private String baseUrl;
    private Map<String, String> map;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and full-screen flags are set before setContentView, which is when
        // requestWindowFeature has to be called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.inject(this);
        init();
        // Message 1 carries the raw reply text in obj and rebuilds the four panes the same way the
        // network callback does; message 0 shows the failure toast.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        reportEntity = JsonPaser.parseReport(ReportActivity.this, (String) msg.obj);
                        entity = reportEntity.getData();
                        ReportView view = new ReportView(ReportActivity.this, entity);
                        llTitle.removeAllViews();
                        llTitle.addView(view.LeftTopView(entity.getTitle()));
                        llCols.removeAllViews();
                        llCols.addView(view.RightTopView(entity.getCols()));
                        llRows.removeAllViews();
                        llRows.addView(view.LeftBottomView(entity.getRows()));
                        llData.removeAllViews();
                        // A JSONException from the data pane leaves the other three panes already
                        // filled and shows a dialog with the raw reply.
                        try {
                            llData.addView(view.RightBottomView());
                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(ReportActivity.this, (String) msg.obj);
                            e.printStackTrace();
                        }
                        break;
                    case 0:
                        Toast.makeText(ReportActivity.this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    private void init() {
        // The base address and the token share the preferences file named "token"; missing keys
        // read as empty strings.
        SharedPreferences sp = getSharedPreferences("token", MODE_PRIVATE);
        // Created before getReportData runs below, since that method shows the dialog before
        // sending the request.
        dialog = new LoadingDialog(this);
        baseUrl = sp.getString("baseuri", "") + getIntent().getStringExtra("uri");
        token = sp.getString("token", "");
        // The extra may be absent, in which case getReportData sends only the token.
        Serializable msr = getIntent().getSerializableExtra("mappost");
        map = (Map<String, String>) msr;

        // finish does not end this method, so the scroll and click wiring below still runs even
        // when the activity is closing.
        if (IsNullOrEmpty.isEmpty(token) || IsNullOrEmpty.isEmpty(baseUrl)) {
            finish();
        } else {
            getReportData();
        }
        // Each pair is linked in both directions: the two horizontal views for the column header
        // and the data, and the two vertical ones for the row header and the data.
        hscCols.setRelativeHviwe(hscData);
        hscData.setRelativeHviwe(hscCols);
        scRows.setRelativeView(scData);
        scData.setRelativeView(scRows);

        tvBack.setText("返回");
        tvSearch.setText("搜索");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a report with an action has loaded; getReportData hides this
                // label when the loaded report has none.
                if (entity != null && entity.getAction() != null) {
                    new ActionUtil(ReportActivity.this, entity.getAction(),
                            tvSearch, null, null, null).ActionClick();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared right after the request starts, so one setting of the flag triggers
        // one reload.
        if (Global.Back_refresh) {
            getReportData();
            Global.Back_refresh = false;
        }
    }

    private ReportDataEntity entity;
    private ReportEntity reportEntity;
    private Handler handler;

    private void getReportData() {
        NetworkFactory net = OkhttpFactory.getInstance();
        SuccessfulCallback srcCallback = new SuccessfulCallback() {
            @Override
            public void success(String msg) {
                // A null reply is ignored; any other reply first dismisses the loading dialog,
                // then DealCode decides whether the body is processed at all.
                if (msg == null) return;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!CodeException.DealCode(ReportActivity.this, msg)) {
                    return;
                }
                reportEntity = JsonPaser.parseReport(ReportActivity.this, msg);
                if (reportEntity == null) return;
                entity = reportEntity.getData();
                if (entity == null) return;
                if (entity.getAction() == null) {
                    tvSearch.setVisibility(View.GONE);
                }
                ReportView view = new ReportView(ReportActivity.this, entity);
                // Each container is cleared before its new view is added, so a reload replaces the
                // panes instead of stacking them.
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
                    NetTool.showExceptionDialog(ReportActivity.this, e.getMessage());
                    e.printStackTrace();
                }
            }

            // Replies delivered as a stream are not handled here; this screen only processes text
            // replies.
            @Override
            public void success(InputStream msg, long size) {

            }
        };
        FailCallback faCallback = new FailCallback() {
            @Override
            public void fail(String msg) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(ReportActivity.this, getString(R.string.failed_to_get_data), Toast.LENGTH_SHORT).show();
            }
        };
        // The token goes in first and the extra map's entries after it, so an entry keyed "token"
        // would replace it; e.g. a map {area: x} sends {token, area}.
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                maps.put(key, map.get(key));
            }
        }

        // Either callback dismisses the dialog once the request ends.
        dialog.show();
        net.start(NetworkFactory.POST, baseUrl, maps, srcCallback, faCallback);
    }

    /**
     * Created by init and dismissed by both request callbacks.
     */
    LoadingDialog dialog;
}
