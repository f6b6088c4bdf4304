/*
 * Draws one month as a grid of a weekday header row followed by six rows of 42 day cells, starting
 * on the Sunday on or before the 1st, so days of the neighbouring months fill the edges.
 * showCalendar is the single redraw path. Navigation, mark and background changes each update
 * state and then call it. It rewrites every cell's text, colour and background, and the dates
 * array that click callbacks read. Dates are keyed as unpadded strings built by format, and
 * incoming dates pass through normalise so they match those keys.
 */
package com.dalmevio.chowglorious.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month calendar: a week-day header and six weeks of day cells, days of the neighbouring months
 * greyed. Dates are written "year-month-day" without leading zeros, e.g. "2020-1-5".
 */
public class KCalendar extends LinearLayout {

    /**
     * Receives the grid position of a tapped day cell (row 0-5, column 0-6, Sunday first) and the
     * date shown there, which may belong to a neighbouring month.
     */
    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    /**
     * Called at the end of every showCalendar with month 1-12, including redraws that keep the
     * same month, such as after a mark or background change.
     */
    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    /**
     * Header labels in Sunday-first order, matching the grid that showCalendar starts on a Sunday.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * cells and dates share [row][column] indices; dates is rewritten on each redraw.
     */
    private final TextView[][] cells = new TextView[6][7];
    private final String[][] dates = new String[6][7];
    /**
     * Drawable resource ids keyed by normalised date; they are kept across months, so a date's
     * background reappears when its month is shown again.
     */
    private final Map<String, Integer> bgColors = new HashMap<>();
    /**
     * Normalised dates that get a dot; a plain list, so the same date can appear more than once.
     */
    private final List<String> marks = new ArrayList<>();
    /**
     * year and month are the month on screen, with month 1-12 after rollover; day is set once in
     * the constructor.
     */
    private int year, month, day;
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Row -1 becomes the header: it gets weekday labels and no click handling.
        addView(row(-1));
        for (int r = 0; r < 6; r++) addView(row(r));
        Calendar today = Calendar.getInstance();
        day = today.get(Calendar.DAY_OF_MONTH);
        // The month is passed as 1-12 because showCalendar subtracts one for Calendar's 0-based
        // months; no date-changed callback can fire yet, since no listener is set at this point.
        showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    private LinearLayout row(final int r) {
        LinearLayout row = new LinearLayout(getContext());
        // Each row is 40dp high, converted to pixels.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        for (int c = 0; c < 7; c++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            row.addView(cell, new LayoutParams(0, height, 1));
            if (r < 0) {
                cell.setText(WEEK[c]);
                continue;
            }
            cells[r][c] = cell;
            final int col = c;
            // The date is looked up at click time, so after navigation the same cell reports the
            // new month's date; a click with no listener does nothing.
            cell.setOnClickListener(v -> {
                if (onCalendarClickListener != null) onCalendarClickListener.onCalendarClick(r, col, dates[r][col]);
            });
        }
        return row;
    }

    /** Shows the given month (1-12). */
    public void showCalendar(int year, int month) {
        Calendar first = Calendar.getInstance();
        // clear() zeroes the time fields, so only the date set next counts.
        first.clear();
        first.set(year, month - 1, 1);
        // A lenient Calendar rolls an out-of-range month over: showCalendar(2020, 13) shows 2021-1
        // and showCalendar(2020, 0) shows 2019-12. lastMonth and nextMonth rely on this.
        this.year = first.get(Calendar.YEAR);
        this.month = first.get(Calendar.MONTH) + 1;
        Calendar cal = (Calendar) first.clone();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so stepping back DAY_OF_WEEK-1 days lands
        // on the Sunday that opens the first row. If the 1st is a Wednesday (4), the grid starts
        // three days earlier.
        cal.add(Calendar.DAY_OF_MONTH, -(first.get(Calendar.DAY_OF_WEEK) - 1));
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 7; c++) {
                String date = format(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                dates[r][c] = date;
                TextView cell = cells[r][c];
                // Only the month number is compared; a cell outside the shown month is greyed.
                boolean inMonth = cal.get(Calendar.MONTH) + 1 == this.month;
                // A marked date gets a dot appended after its day number.
                cell.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)) + (marks.contains(date) ? "•" : ""));
                cell.setTextColor(inMonth ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
                Integer bg = bgColors.get(date);
                // Without a stored background the cell is set transparent, which clears a drawable
                // left from an earlier month.
                if (bg != null) cell.setBackgroundResource(bg);
                else cell.setBackgroundColor(Color.TRANSPARENT);
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        if (onCalendarDateChangedListener != null) onCalendarDateChangedListener.onCalendarDateChanged(this.year, this.month);
    }

    private static String format(int y, int m, int d) {
        return y + "-" + m + "-" + d;
    }

    /** Normalises "2020-01-05" to "2020-1-5". */
    private static String normalise(String date) {
        // A string that does not split into exactly three parts is returned unchanged; each of the
        // three parts must parse as an integer, or parseInt throws.
        String[] parts = date.split("-");
        if (parts.length != 3) return date;
        return format(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
    }

    public int getCalendarYear() {
        return year;
    }

    public int getCalendarMonth() {
        return month;
    }

    /** Today's day of the month. */
    public int getCalendarDay() {
        // Set once from today's date in the constructor; navigating to other months does not
        // change it.
        return day;
    }

    public void setCalendarDayBgColor(String date, int drawableRes) {
        // After normalising, "2020-01-05" and "2020-1-5" share one key, so a later call for the
        // same date replaces the earlier drawable.
        bgColors.put(normalise(date), drawableRes);
        showCalendar(year, month);
    }

    public void removeAllBgColor() {
        bgColors.clear();
        showCalendar(year, month);
    }

    /** Marks the given dates with a dot; id is unused by the marks themselves. */
    public void addMarks(List<String> dates, int id) {
        // Each date is normalised and appended without a duplicate check, then the shown month is
        // redrawn.
        for (String date : dates) marks.add(normalise(date));
        showCalendar(year, month);
    }

    public void lastMonth() {
        // month - 1 may be 0; showCalendar's rollover turns that into December of the previous
        // year.
        showCalendar(year, month - 1);
    }

    public void nextMonth() {
        showCalendar(year, month + 1);
    }

    public void lastYear() {
        // Keeps the month and moves back one year.
        showCalendar(year - 1, month);
    }

    public void nextYear() {
        showCalendar(year + 1, month);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        onCalendarClickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        onCalendarDateChangedListener = listener;
    }
}
