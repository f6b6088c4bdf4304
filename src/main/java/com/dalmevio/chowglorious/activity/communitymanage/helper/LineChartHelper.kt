/*
 * Sets up a line chart in one call to showChart: it applies the touch and style options, attaches
 * the data, styles the legend and the bottom X axis, limits the left Y axis, hides the right axis,
 * attaches a marker view and redraws the chart. The data goes in before the legend is read. The
 * final invalidate makes all the earlier settings show at once.
 */
package com.dalmevio.chowglorious.activity.communitymanage.helper

import android.content.Context
import android.graphics.Color
import com.dalmevio.chowglorious.R
import com.dalmevio.chowglorious.view.MyMarkerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData

/**
 * context and dataSize are used only to build the marker view, and each call to showChart builds a
 * new one.
 */
class LineChartHelper(val context: Context, val dataSize: Int) {

    /**
     * 图表样式，背景颜色，字体颜色
     */
    fun showChart(lineChart: LineChart, lineData: LineData, backgroundcolor: Int, textcolor: Int, ymaxValue: Float, chatTitle: String) {
        lineChart.setDrawBorders(false)  //是否在折线图上添加边框
        lineChart.setDescription(chatTitle)//数据描述
        // 如果没有数据的时候，会显示这个，类似于listview的emtpyview
        lineChart.setNoDataTextDescription("You need to provide data for the chart.")
        lineChart.setDrawGridBackground(false)//是否显示表格颜色
        lineChart.setGridBackgroundColor(Color.WHITE and 0x70FFFFFF)//表格的的颜色，在这里是是给颜色设置一个透明度
        lineChart.isTouchEnabled = true//设置是否可以触摸
        lineChart.isDragEnabled = true//是否可以拖拽
        lineChart.setScaleEnabled(false)//是否可以缩放
        lineChart.setPinchZoom(false)
        lineChart.setBackgroundColor(backgroundcolor) // 设置背景

        // add data
        lineChart.data = lineData//设置数据

        // get the legend (only possible after setting data)
        val legend = lineChart.legend
        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.form = Legend.LegendForm.CIRCLE
        legend.formSize = 6f// 图例形状大小
        legend.textColor = textcolor// 颜色

        val xAxis = lineChart.xAxis//X轴设置显示位置在底部
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = Color.GRAY//字体的颜色
        xAxis.textSize = 10f//字体大小
        xAxis.gridColor = Color.parseColor("#eaeaea")
        xAxis.setDrawGridLines(true)//显示网格线
        xAxis.setDrawAxisLine(false)//不绘制轴

        // The arguments are the dash length, the gap and the phase. axisLeft is the same object
        // that leftAxis holds below.
        lineChart.axisLeft.enableGridDashedLine(10f, 5f, 0f)//设置网格样式
        val leftAxis = lineChart.axisLeft //获取左边的轴线
        val rightAxis = lineChart.axisRight//获取右边的轴线

        leftAxis.textColor = Color.GRAY//字体颜色
        leftAxis.textSize = 10f//字体大小
        leftAxis.axisMaxValue = ymaxValue //最大值
        // With force set to true, exactly 10 evenly spaced labels are drawn up to ymaxValue, so
        // their values follow the range and not rounded steps.
        leftAxis.setLabelCount(10, true)
        leftAxis.gridColor = Color.GRAY//网格线颜色

        leftAxis.xOffset = 10f//设置偏移距离

        rightAxis.setDrawAxisLine(false)//是否绘制Y轴
        rightAxis.setDrawGridLines(false)//是否画网格线
        rightAxis.setDrawLabels(false)//右侧是否提供数值
        // The marker is built from the custom_marker_view layout and the dataSize given to the
        // constructor.
        val myMarkerView = MyMarkerView(context, R.layout.custom_marker_view, dataSize)
        lineChart.setMarkerView(myMarkerView)
        lineChart.invalidate()

    }

}
