/*
 * Shows a line chart of made-up data. onCreate reads the screen width and sets LineView's static
 * grid cell width, so that at most eight columns span the screen. initLineView then builds month
 * labels and one random series per entry in textType, and hands labels, series, type names and
 * colors to the chart. The views are only set after ButterKnife.inject, which needs setContentView
 * to have run first.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.view.LineView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartLineActivity extends Activity {

    /**
     * One line color per series, in the same order as textType.
     */
    private String[] colorArray = new String[]{"#B0C4DE", "#009900", "#ff0000", "#00ff00"};

    private String[] textType = new String[]{"带看量/次", "新增房源", "新增客源", "二手房源"};

    LineView lineView;
    LinearLayout llNotescontainer;

    private int width;
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chartline);
        ButterKnife.inject(this);
        // Number of points per series and of x-axis labels; it also divides the screen width
        // below.
        num = 6;
        //屏幕宽度
        width = getWindowManager().getDefaultDisplay().getWidth();
        // Example: width 1080 px at density 3 gives (int)(360 + 0.5) = 360 dp. With num 6 this is
        // 360 / 6 = 60 dp, which dip2px turns back into 180 px per cell; the integer division
        // drops any remainder.
        int px2dip = px2dip(this, width);
        if (num < 8) {
            // backgroundGridWidth is static, so this value is shared by every LineView instance.
            LineView.backgroundGridWidth = dip2px(this, px2dip / num);
        } else {
            // From eight points up, each cell stays at an eighth of the screen width however many
            // points there are.
            LineView.backgroundGridWidth = dip2px(this, px2dip / 8);
        }

        initLineView();
    }

    private void initLineView() {
        ArrayList<ArrayList<Integer>> datalists = new ArrayList<>();
        ArrayList<String> bottomTextList = new ArrayList<>();
        for (int j = 0; j < num; j++) {

            bottomTextList.add((j + 1) + "月");
        }

        lineView.setBottomTextList(bottomTextList);//设置底部X轴标签  集合

        ArrayList<ArrayList<Integer>> originalLists = new ArrayList<>();
        for (int i = 0; i < textType.length; i++) {
            ArrayList<Integer> dataList = new ArrayList<>();
            ArrayList<Integer> originalList = new ArrayList<>();

            for (int j = 0; j < num; j++) {
                int dataItem = 0;

                // j = 0 matches no branch, so every series starts at 0. For j from 1 to 9 the
                // value is 10*i + 5*j plus a random 0 to 19; for example i = 2, j = 3 gives 35 to
                // 54. For j of 35 or more the value stays 0.
                if (j > 0 && j < 10) {
                    dataItem = 10 * i + 5 * j + (int) (Math.random() * 10 * 2);
                } else if (j >= 10 && j < 20) {
                    dataItem = i + j + (int) (Math.random() * 10 * 2);
                } else if (j >= 20 && j < 35) {
                    dataItem = i + j + (int) (Math.random() * 5);
                }
                dataList.add(dataItem);
                // Both lists get the same values but are separate objects: one is passed as the
                // original data, the other as the data list.
                originalList.add(dataItem);
            }
            originalLists.add(originalList);
            datalists.add(dataList);
        }

        lineView.setOriginaDatalListsList(originalLists);//设置原始数据集合

        ArrayList<String> typeList = new ArrayList();
        List<String> typeLists = Arrays.asList(textType);
        // The type names go to the chart twice, once as a list and once as the raw array.
        lineView.addType(typeLists);
        lineView.setTypeTexts(textType);

        lineView.setColorArray(colorArray);//画线的颜色

        lineView.setYNums(4);  //y轴有几格
        lineView.setDataList(datalists); //设置数据集合

    }

    int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive result to the nearest whole unit
        // instead of truncating it; px2dip below rounds the same way.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
