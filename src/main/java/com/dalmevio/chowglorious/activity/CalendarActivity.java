/*
 * Shows a month calendar built on the KCalendar view and returns one chosen day to the caller.
 * onCreate first runs initView, which binds the title bar and reads the starting year and month
 * plus the ids and positions to echo back. It then runs initCalendar, which opens the right month,
 * preselects a default day and wires day taps and the month and year paging buttons. The date
 * field is the state they share: day taps update it, and the confirm button returns it under
 * Global.KEY_CALENDAR with result code Global.CALENDAR_RESULT. Back finishes without a result.
 */
package com.dalmevio.chowglorious.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.DrawableUtil;
import com.dalmevio.chowglorious.view.KCalendar;

import java.util.ArrayList;

/**
 * Desription: 日期选择界面
 */
public class CalendarActivity extends Activity {

    LinearLayout ll_back;
    TextView tv_title;
    TextView tv_right;
    LinearLayout ll_calendar;

    /**
     * The day returned on confirm, held as year-month-day text. initCalendar sets a default, and
     * same-month taps replace it.
     */
    String date = null;
    private String saveId;
    private String Idposition;
    private String Jposition;
    private String name;
    /**
     * Year and month to open on, read from the intent as text. Both must be present, since
     * initCalendar calls equals on them, and non-empty values must parse as integers.
     */
    private String lyear;
    private String lmounth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_calendar);
        // initView must run first, because it reads lyear and lmounth, which initCalendar needs.
        initView();
        initCalendar();

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarActivity.this.finish();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user never tapped a day, date still holds the default set in
                // initCalendar.
                Intent intent = new Intent();
                intent.putExtra(Global.KEY_CALENDAR, date);
                // The id read from "calendarId" goes back under "saveId", and the two positions go
                // back unchanged under their own keys.
                intent.putExtra("saveId", saveId);
                intent.putExtra("position", Idposition);
                intent.putExtra("Jposition", Jposition);
                intent.putExtra("name", name);
                CalendarActivity.this.setResult(Global.CALENDAR_RESULT, intent);
                CalendarActivity.this.finish();
            }

        });

    }

    /**
     * @Description: 初始化日历
     */
    private void initCalendar() {

        final TextView popupwindow_calendar_month = (TextView) findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) findViewById(R.id.popupwindow_calendar);
        date = null;
        // An empty year or month opens the calendar's own current month; otherwise the passed
        // month is shown. Both branches preselect the calendar's current day number, so date is
        // never null after this.
        if (lyear.equals("") || lmounth.equals("")) {
            popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
            date = calendar.getCalendarYear() + "-" + calendar.getCalendarMonth() + "-" + calendar.getCalendarDay();
        } else {

            popupwindow_calendar_month.setText(lyear + "年" + lmounth + "月");
            calendar.showCalendar(Integer.parseInt(lyear), Integer.parseInt(lmounth));
            date = lyear + "-" + lmounth + "-" + calendar.getCalendarDay();
        }


        if (date != null) {
            // Year is the text before the first dash and month is the text between the first and
            // last dash. So a date with month 7 re-shows month 7 and highlights that day.
            int year = Integer.parseInt(date.substring(0, date.indexOf("-")));
            int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
            popupwindow_calendar_month.setText(year + "年" + month + "月");
            calendar.showCalendar(year, month);
            calendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused);
        }


        calendar.addMarks(new ArrayList<String>(), 0);

        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

            public void onCalendarClick(int row, int col, String dateFormat) {
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                // Taps on a day of the neighbouring month page the calendar instead of selecting
                // it. A difference of 1, or -11 across a year boundary, picks the direction.
                // Calendar month 1 and tapped month 12 give 1 - 12 = -11, so lastMonth runs.
                // Calendar month 12 and tapped month 1 give 1 - 12 = -11 in the second test, so
                // nextMonth runs.
                if (calendar.getCalendarMonth() - month == 1 //跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();
                } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    calendar.nextMonth();
                } else {
                    // Clearing every background first keeps only the newly tapped day highlighted.
                    calendar.removeAllBgColor();
                    calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
                    date = dateFormat;//最后返回给全局 date
                }

            }
        });


        //监听所选中的日期
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

            public void onCalendarDateChanged(int year, int month) {
                // Keeps the header text in step whenever the shown month changes, whether through
                // the paging buttons or a neighbouring-month tap.
                popupwindow_calendar_month.setText(year + "年" + month + "月");
            }
        });

        //上月监听按钮
        RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) findViewById(R.id.popupwindow_calendar_last_month);

        popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.lastMonth();
            }
        });

        //下月监听按钮
        RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) findViewById(R.id.popupwindow_calendar_next_month);
        popupwindow_calendar_next_month.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.nextMonth();
            }
        });

        //去年监听按钮
        RelativeLayout popupwindow_calendar_last_month2 = (RelativeLayout) findViewById(R.id.popupwindow_calendar_last_year);

        popupwindow_calendar_last_month2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.lastYear();
            }
        });

        //明年监听按钮
        RelativeLayout popupwindow_calendar_next_month2 = (RelativeLayout) findViewById(R.id.popupwindow_calendar_next_year);
        popupwindow_calendar_next_month2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                calendar.nextYear();
            }
        });
    }

    private void initView() {
        ImageView im_last_year = (ImageView) findViewById(R.id.tv_calendar_last_year);
        DrawableUtil.tintDrawable(im_last_year);
        ImageView im_last_month = (ImageView) findViewById(R.id.tv_calendar_last_month);
        DrawableUtil.tintDrawable(im_last_month);
        ImageView im_next_month = (ImageView) findViewById(R.id.tv_calendar_next_month);
        DrawableUtil.tintDrawable(im_next_month);
        ImageView im_next_year = (ImageView) findViewById(R.id.tv_calendar_next_year);
        DrawableUtil.tintDrawable(im_next_year);
        ll_calendar = (LinearLayout) findViewById(R.id.ll_calendar);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title.setText(getResources().getString(R.string.calendar));
        tv_right.setText(getResources().getString(R.string.confirm));
        Intent intent = getIntent();
        lyear = intent.getStringExtra(Global.KEY_CALENDAR_YEAR);
        lmounth = intent.getStringExtra(Global.KEY_CALENDAR_MOUNTH);
        saveId = intent.getStringExtra("calendarId");
        Idposition = getIntent().getStringExtra("position");
        Jposition = getIntent().getStringExtra("Jposition");
        name = getIntent().getStringExtra("name");
    }

}
