/*
 * Shows a housing-market detail screen built from one POST request to the URL passed in the
 * Intent. onCreate reads the request target and extra parameters, binds the views, attaches the
 * tab and item click handlers, then calls getData. The success callback stores the response's
 * "data" object in rootObject. It then draws three line charts, fills the reference-price and
 * trend lists, and sets the summary text views. Click handlers only switch which chart or list is
 * visible and redraw from rootObject, so before a response arrives they change selection state but
 * draw nothing.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.api.URLParams;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.CodeException;
import com.dalmevio.chowglorious.view.MulReginPriceView;
import com.dalmevio.chowglorious.view.TabItemView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns all views and the parsed response; every drawing helper writes into views
 * held in its fields.
 */
public class MultiDetailActivity extends Activity {



    //返回按钮
    private View backView;

    //行情图表
    private LineChart daythChart, monthChart, lineChartone;
    private LinearLayout pictureOne;

    //行情图表切换标签
    private TabItemView priceChartTab, needsChartTab;
    //行情图标下面的子标签容器
    private LinearLayout priceLittleItemContainer, needsLittleItemContainer;
    //行情子标签
    private TextView price_allItem, price_oneRoomItem, price_twoRoomItem, price_threeRoomItem, needs_accordMonthItem, needs_accordDayItem;
    //参考均价展示容器
    private LinearLayout regionPriceContainer;
    //搜索栏区域
    private LinearLayout searchRegionView;

    //涨幅排行标签，跌幅排行标签
    private TabItemView downTrendTab, riseTrendTab;
    //涨幅跌幅展示容器
    private LinearLayout trendContainer;
    //跌和涨的字符串
    String upd = "↑", downd ="↓";

    //当前价格下方文本 今日挂牌 成交 带看
    private TextView currentPriceTV,//当前平均价格
            newcurrentRateTV,//同比涨幅
            newcurrentDicectTV,//涨幅方向
            cityTv,//当前均价的城市名
            cityTimeTV,//当前均价时间名
            yesterdayRateTV,//昨日房源新增
            yesterdayDealNumTV,//昨日新增成交
            yesterdayVisitTV,//昨日新增带看，
            lastNintyDayDealNumTV;//最近 90 天成交

    //页面数据模型
    private JSONObject rootObject;
    /**
     * Request target read from the "actionUri" Intent extra; getData posts to it without checking
     * for null.
     */
    String actionUri;
    /**
     * Optional extra POST parameters from the "postMap" extra; they are merged over the common
     * parameters and win on duplicate keys.
     */
    HashMap<String, String> mapPost ;

    /**
     * The order matters: the extras must be read before getData uses them, and initView must run
     * before initListener because the listeners are attached to the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multidetaillayout);
        actionUri = getIntent().getStringExtra("actionUri");
        mapPost = (HashMap<String, String>) getIntent().getSerializableExtra("postMap");
       initView();
        initListener();
        getData();
    }

    /**
     * Binds every view from multidetaillayout and sets the starting tab state: price tab checked,
     * needs and fall tabs unchecked.
     */
    public void initView(){
        pictureOne = (LinearLayout) findViewById(R.id.pictureone);
        monthChart = (LineChart) findViewById(R.id.monthchart);
        daythChart = (LineChart) findViewById(R.id.daychart);
        lineChartone = (LineChart) findViewById(R.id.linechatone);

        priceChartTab = (TabItemView) findViewById(R.id.priceChart);
        needsChartTab = (TabItemView) findViewById(R.id.needsChart);
        priceLittleItemContainer = (LinearLayout) findViewById(R.id.PricelittleItem);
        needsLittleItemContainer = (LinearLayout) findViewById(R.id.needslittleItem);
        price_allItem = (TextView) findViewById(R.id.price_allitem);
        price_oneRoomItem = (TextView) findViewById(R.id.price_oneRoomitem);
        price_twoRoomItem = (TextView) findViewById(R.id.price_TwoRoomitem);
        price_threeRoomItem = (TextView) findViewById(R.id.price_ThreeRoomitem);

        needs_accordMonthItem = (TextView) findViewById(R.id.needs_accordingMonthitem);
        needs_accordDayItem = (TextView) findViewById(R.id.needs_accordingDayitem);
        regionPriceContainer = (LinearLayout) findViewById(R.id.regionPriceContainer);
        searchRegionView = (LinearLayout) findViewById(R.id.searchRegionView);

        downTrendTab = (TabItemView) findViewById(R.id.downTrendTab);
        riseTrendTab = (TabItemView) findViewById(R.id.riseTrendTab);
        trendContainer = (LinearLayout) findViewById(R.id.trendContainer);

        currentPriceTV = (TextView) findViewById(R.id.currentPriceTV);//当前平均价格
        newcurrentRateTV = (TextView) findViewById(R.id.newcurrentRateTV);//同比涨幅
        newcurrentDicectTV = (TextView) findViewById(R.id.newcurrentDirectTV);//涨幅方向
        cityTv = (TextView) findViewById(R.id.cityTextv);//当前均价的城市名
        cityTimeTV = (TextView) findViewById(R.id.cityTimeTV);
        yesterdayRateTV = (TextView) findViewById(R.id.yesterdayRateTV);//昨日房源新增
        yesterdayDealNumTV = (TextView) findViewById(R.id.yesterdayDealNum);//昨日新增成交
        yesterdayVisitTV = (TextView) findViewById(R.id.yesterdayVisit);//昨日新增带看
        lastNintyDayDealNumTV = (TextView) findViewById(R.id.lastnintyDayDealNum);//最近 90 天成交

        backView = findViewById(R.id.backview);

        //设置标签颜色
        downTrendTab.setChoseAndLoseColor(Color.RED,Color.parseColor("#c6c6c6"));
        // All four tabs share the same pair: red when chosen, light grey when not.
        riseTrendTab.setChoseAndLoseColor(Color.RED,Color.parseColor("#c6c6c6"));
        priceChartTab.setChoseAndLoseColor(Color.RED,Color.parseColor("#c6c6c6"));
        needsChartTab.setChoseAndLoseColor(Color.RED,Color.parseColor("#c6c6c6"));

        //设置标签标题
        downTrendTab.setTabTitle("跌幅最高");
        riseTrendTab.setTabTitle("涨幅最高");
        priceChartTab.setTabTitle("价格走势");
        needsChartTab.setTabTitle("供需走势");
        //设置默认首页面
        priceChartTab.setChecked(true);
        // Only downTrendTab is set unchecked here; riseTrendTab keeps whatever state TabItemView
        // starts with, and the first response fills trendContainer with the rise list.
        downTrendTab.setChecked(false);
        needsChartTab.setChecked(false);
    }

    /**
     * Each tab handler updates its own checked state and its partner's first, then refills or
     * shows content, so the highlight changes even while rootObject is null.
     */
    public void initListener(){
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //区域搜索
        searchRegionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到社区筛选页面，
                Intent gotoCommunity = new Intent(MultiDetailActivity.this, CommunitySelectActivity.class);
                gotoCommunity.putExtra(Global.KEY_AREA_SELECT, Global.KEY_AREA_SINGLE_SELECT);
                gotoCommunity.putExtra("position", "1");
                gotoCommunity.putExtra("id", "regionsearch");
                gotoCommunity.putExtra("Jposition", "2");
                gotoCommunity.putExtra("name","区域搜索");
                // The result comes back through onActivityResult under request code
                // Global.INTENT_SEND.
                startActivityForResult(gotoCommunity, Global.INTENT_SEND);
            }
        });

        riseTrendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                riseTrendTab.setChecked(true);
                downTrendTab.setChecked(false);
                // Returning here leaves the tab highlighted while trendContainer keeps its
                // previous rows, or stays empty.
                if (rootObject == null) return;
                initReginPrice(rootObject.optJSONArray("rise_price"),trendContainer);
            }
        });
        downTrendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                riseTrendTab.setChecked(false);
                downTrendTab.setChecked(true);
                if (rootObject == null) return;
                initReginPrice(rootObject.optJSONArray("fall_price"),trendContainer);
            }
        });

        priceChartTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceChartTab.setChecked(true);
                needsChartTab.setChecked(false);
                priceLittleItemContainer.setVisibility(View.VISIBLE);
                needsLittleItemContainer.setVisibility(View.GONE);
                // The simulated click resets the price sub-items, redraws lineChartone from
                // "price_market_all" and highlights "all", so switching back always starts at the
                // all-rooms series.
                price_allItem.performClick();
                lineChartone.setVisibility(View.VISIBLE);
                monthChart.setVisibility(View.GONE);
                daythChart.setVisibility(View.GONE);
            }
        });
        needsChartTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needsChartTab.setChecked(true);
                priceChartTab.setChecked(false);
                priceLittleItemContainer.setVisibility(View.GONE);
                needsLittleItemContainer.setVisibility(View.VISIBLE);
                // The simulated click shows monthChart, hides daythChart and highlights the month
                // item, so the needs tab always opens on the monthly view.
                needs_accordMonthItem.performClick();

                lineChartone.setVisibility(View.GONE);
                monthChart.setVisibility(View.VISIBLE);
            }
        });

        // The four price sub-items differ only in the key they read under "market":
        // price_market_all, _one_room, _two_room and _three_room. All of them redraw the same
        // lineChartone.
        price_allItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPriceItemContainer();
                if (rootObject != null) {
                    // optJSONObject returns null for a missing key, and startDrawPicture ignores a
                    // null object. A missing "market" object, however, would make the chained call
                    // throw.
                    startDrawPicture(rootObject.optJSONObject("market").optJSONObject("price_market_all"), lineChartone);
                }
                setChoseState((TextView) v);
            }
        });

        price_oneRoomItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPriceItemContainer();
                if (rootObject != null) {
                    startDrawPicture(rootObject.optJSONObject("market").optJSONObject("price_market_one_room"), lineChartone);
                }
                setChoseState((TextView) v);
            }
        });
        price_twoRoomItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPriceItemContainer();
                if (rootObject != null) {
                    startDrawPicture(rootObject.optJSONObject("market").optJSONObject("price_market_two_room"), lineChartone);
                }
                setChoseState((TextView) v);
            }
        });
        price_threeRoomItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPriceItemContainer();
                if (rootObject != null) {
                    startDrawPicture(rootObject.optJSONObject("market").optJSONObject("price_market_three_room"), lineChartone);
                }
                setChoseState((TextView) v);
            }
        });

        // The day and month items do not redraw; both charts were already filled once when the
        // response arrived, and these handlers only swap their visibility.
        needs_accordDayItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetNeedsItemContainer();
                setChoseState((TextView) v);

                daythChart.setVisibility(View.VISIBLE);
                monthChart.setVisibility(View.GONE);
            }
        });

        needs_accordMonthItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetNeedsItemContainer();
                monthChart.setVisibility(View.VISIBLE);
                daythChart.setVisibility(View.GONE);
                setChoseState((TextView) v);
            }
        });
    }

    /**
     * Builds the request and its callbacks, then starts the POST; all parsing and view updates
     * happen inside the success callback.
     */
    public void getData() {
        NetworkFactory instance = OkhttpFactory.getInstance();
        SuccessfulCallback sCallback = new SuccessfulCallback() {
            @Override
            public void success(String sString) {
                if (sString == null) return;
                // The response is parsed only when CodeException.DealCode returns true for this
                // body.
                if (CodeException.DealCode(MultiDetailActivity.this, sString)) {
                    try {

                        //此时应该获取行情信息
                        rootObject = new JSONObject(sString).optJSONObject("data");
                        //加载曲线
                        startDrawPicture(rootObject.optJSONObject("market").optJSONObject("price_market_all"), lineChartone);
                        // The keys spell "remand"; they are used exactly as the server returns
                        // them.
                        startDrawPicture(rootObject.optJSONObject("market").optJSONObject("remand_market_day"), daythChart);
                        startDrawPicture(rootObject.optJSONObject("market").optJSONObject("remand_market_month"), monthChart);
                        // The day and month charts are drawn while hidden so that the price tab,
                        // checked by default, shows only lineChartone.
                        daythChart.setVisibility(View.GONE);
                        monthChart.setVisibility(View.GONE);

                        //参考均价区域
                        initReginPrice(rootObject.optJSONArray("refer"),regionPriceContainer);

                        //涨幅最高+绘制表示符号
                        initReginPrice(rootObject.optJSONArray("rise_price"),trendContainer);


                        cityTimeTV.setText(rootObject.optString("month")+"参考均价");
                        cityTv.setText(rootObject.optString("zone_name"));
                        currentPriceTV.setText(rootObject.optString("unit_price"));
                        newcurrentRateTV.setText(rootObject.optString("unit_price_desc"));

                        // Only "up" counts as rising. Any other value, including a missing key
                        // (optString gives ""), shows the down arrow. The rate and arrow turn
                        // green only in that case and otherwise keep their layout colours.
                        if(rootObject.optString("price_direction").equals("up")){
                            newcurrentDicectTV.setText(upd);
                        }
                        else{
                            newcurrentDicectTV.setText(downd);
                            newcurrentRateTV.setTextColor(Color.GREEN);
                            newcurrentDicectTV.setTextColor(Color.GREEN);
                        }

                        yesterdayRateTV.setText(rootObject.optString("client_house_add_rate"));
                        yesterdayDealNumTV.setText(rootObject.optString("deal_num"));
                        yesterdayVisitTV.setText(rootObject.optString("visit_num"));
                        lastNintyDayDealNumTV.setText(rootObject.optString("ninety_day_deal_num"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void success(InputStream iStream, long totalSize) {

            }
        };
        FailCallback failCallback = new FailCallback() {
            @Override
            public void fail(String errorString) {
            }
        };
        // Common parameters come first, so on a key clash putAll lets the Intent's values replace
        // them; e.g. a shared key "city" from both maps ends up with mapPost's value.
        HashMap<String, String> paramString = URLParams.getURLParams(this);
        if (mapPost != null) {
            paramString.putAll(mapPost);
        }
        // Both callbacks are handed to the network factory, which decides on which thread they
        // run.
        instance.start(NetworkFactory.POST, actionUri, paramString, sCallback, failCallback);
    }

    //加载参考均价
    private void initReginPrice(JSONArray jsonArray,LinearLayout container) {

        container.removeAllViews();
        int length = jsonArray.length();
        JSONObject jsonObject;
        for(int i =0;i < length;i ++){
            jsonObject = jsonArray.optJSONObject(i);
            MulReginPriceView regionPriceView = new MulReginPriceView(this);
            regionPriceView.setRegionName(jsonObject.optString("name"));
            regionPriceView.setRegionPrice(jsonObject.optString("unit_price"));
            regionPriceView.setReginRate(jsonObject.optString("price_rate"));
            // Each row is coloured as a pair: rising rows are red with ↑, and every other
            // direction, including a missing one, is green with ↓.
            if(jsonObject.optString("price_direction").equals("up")){
                regionPriceView.setReginDirect(upd);
                regionPriceView.setRateAndDirectColor(Color.RED);
            }
            else{
                regionPriceView.setReginDirect(downd);
                regionPriceView.setRateAndDirectColor(Color.GREEN);
            }
            container.addView(regionPriceView);
        }

    }


    /**
     * A null series object is skipped, leaving the chart as it was. "max" is read with optDouble
     * and becomes the left axis ceiling.
     */
    private void startDrawPicture(JSONObject jObject, LineChart chart) {
        if (jObject == null) return;
        float max = (float) jObject.optDouble("max");
        // Every chart gets a background of -1 (opaque white as an ARGB int), red legend text and
        // an empty description.
        showChart(chart, getLineData(jObject),-1,0xffff0000,max,"");
    }
    /**
     * Applies one fixed style to any chart, then calls invalidate so the new data and settings are
     * redrawn. It is safe to call again on the same chart, which is what the sub-item clicks do.
     */
    private void showChart(LineChart chart, LineData data ,int normalBack,int textColor,float max,String descri) {


        //设置网格
        chart.setDrawBorders(false);
        chart.setDescription(descri);
        chart.setNoDataTextDescription("You need to provide data for the chart.");
        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(0x70FFFFFF);
        // With touch disabled, the drag setting has no visible effect; the charts are
        // display-only.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setBackgroundColor(normalBack);
        chart.setData(data);


        Legend l = chart.getLegend();
        //设置标示符号，类型为圆形
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(6f);
        l.setTextColor(textColor);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(0xff888888);
        xAxis.setTextSize(10f);
        xAxis.setGridColor(Color.parseColor("#eaeaea"));
        xAxis.setDrawGridLines(true);

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();

        leftAxis.setTextColor(0xff888888);
        leftAxis.setTextSize(10f);

        // The ceiling comes from the server's "max" value. setLabelCount(4, true) forces exactly
        // four evenly spaced labels up to it, e.g. max 30000 shows four labels ending at 30000.
        leftAxis.setAxisMaxValue(max);
        leftAxis.setLabelCount(4, true);
        leftAxis.setGridColor(0xff888888);

        // The right axis stays in place but draws nothing, so every value is read against the left
        // axis.
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);

        chart.invalidate();
    }

    /**
     * Expects "cols", a JSON string array of x-axis labels, and "date", an array of line objects
     * that each have "values", "title" and "color". Each object becomes one LineDataSet sharing
     * the labels.
     */
    private LineData getLineData(JSONObject jObject) {

        //X轴的表示
        List<String> cols = JSON.parseArray(jObject.optString("cols"), String.class);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        JSONArray jsonArray = jObject.optJSONArray("date");
        int len = jsonArray.length();

        for (int i = 0; i < len; i++) {
            JSONObject oneline = jsonArray.optJSONObject(i);
            //根据json转化为list对象
            List<Float> dd = JSON.parseArray(oneline.optString("values"), Float.class);
            //每条线的名称
            String name = oneline.optString("title");
            //将每一条线添加到这个List<LineDataSet>中
            dataSets.add(getOneLineDataSet(dd, Color.parseColor(oneline.optString("color")), name));
        }
        //创建一个数据集,并给它一个类型
        LineData data = new LineData(cols, dataSets);
        return data;
    }

    /**
     * Each value's list position becomes its x index, so values [1.5, 2.0] give Entry(1.5, 0) and
     * Entry(2.0, 1) and line up with cols[0] and cols[1].
     */
    public LineDataSet getOneLineDataSet(List<Float> array, int color,String nameOfLine) {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < array.size(); i++) {
            float val = (float) array.get(i);
            entries.add(new Entry(val, i));
        }

        // create a dataset and give it a type
        LineDataSet dataSet = new LineDataSet(entries, nameOfLine);
        dataSet.setLineWidth(1.75f);
        dataSet.setCircleSize(3f);
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setHighLightColor(color);

        dataSet.setHighlightEnabled(true);

        dataSet.setValueTextColor(color);
        dataSet.setValueTextSize(8f);
        // Value labels are coloured but switched off, so only the line and circles show.
        dataSet.setDrawValues(false);

        return dataSet;
    }

    /**
     * Marks a sub-item as chosen with red text and the pricetabitem background. Callers reset the
     * whole container first, so only one item stays marked.
     */
    public void setChoseState(TextView tv) {

        tv.setTextColor(Color.parseColor("#ff0000"));
        tv.setBackgroundResource(R.drawable.pricetabitem);
        // Padding is set after the background because setBackgroundResource can replace the view's
        // padding with the drawable's.
        tv.setPadding(30, 10, 30, 10);
    }

    /**
     * Clears the chosen style from every price sub-item. Every child of the container must be a
     * TextView, or the cast throws ClassCastException.
     */
    public void resetPriceItemContainer() {
        int childCount = priceLittleItemContainer.getChildCount();
        TextView textView;
        for (int i = 0; i < childCount; i++) {
            textView = (TextView) priceLittleItemContainer.getChildAt(i);
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
            textView.setTextColor(Color.parseColor("#88000000"));
        }
    }

    /**
     * Same reset for the needs sub-items, with the same rule that every child must be a TextView.
     */
    public void resetNeedsItemContainer() {
        int childCount = needsLittleItemContainer.getChildCount();
        TextView textView;
        for (int i = 0; i < childCount; i++) {
            textView = (TextView) needsLittleItemContainer.getChildAt(i);
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
            textView.setTextColor(Color.parseColor("#88000000"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example when the picker is closed without a result, skips all of
        // this.
        if (data != null) {
            // 获取返回类型
            data.getBooleanExtra("isSearch", false);
            String s = data.getStringExtra("value");
            String id = data.getStringExtra("id");
            String json = data.getStringExtra("json");
            String name = data.getStringExtra("name");
            String placeHolder = data.getStringExtra("placeHolder");
            Log.v("data", s+":"+id+":"+json+":"+name+";"+placeHolder);
        }
    }
}
