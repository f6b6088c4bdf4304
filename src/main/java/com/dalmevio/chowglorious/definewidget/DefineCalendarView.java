/*
 * A date filter button that opens a year-month-day picker on click. A preset value is published to
 * the shared map at construction. Choosing a date or clearing the picker updates the text, the map
 * and InitNavigation, and for non-picture buttons also asks the SelectCallBack to refresh. Commit
 * is a SelectCallBack whose refresh calls commit.
 */
package com.dalmevio.chowglorious.definewidget;

import android.app.Activity;
import android.view.View;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.WidgetEntity;
import com.dalmevio.chowglorious.service.SelectCallBack;
import com.dalmevio.chowglorious.util.InitNavigation;
import com.dalmevio.chowglorious.util.IsNullOrEmpty;
import com.dalmevio.chowglorious.util.TimeUtil;
import com.lvfq.pickerview.TimePickerView;

import java.util.Map;

public class DefineCalendarView extends DefineBaseButton {

    /** A search bar's reload hook, told through SelectCallBack. */
    public interface Commit extends SelectCallBack {
        void commit();

        /**
         * Routes SelectCallBack's refresh to commit, so an implementer only has to supply commit.
         */
        default void onSelectedRefresh() {
            commit();
        }
    }


    public DefineCalendarView(final Activity context, final WidgetEntity widgetEntity, int width, final boolean isPic, final Map map, final SelectCallBack callBack, final InitNavigation initNavigation, String textColor, String gravity, int height, boolean isPicVisible) {
        super(context, widgetEntity, width, isPic, textColor, gravity, map, initNavigation, height, isPicVisible);
        if (isPic) {
            // The calendar icon replaces any right-hand arrow the base constructor added.
            this.setIcon(getResources().getDrawable(R.drawable.calendar));
        }
        String value = widgetEntity.getValue();
        // A preset date goes into the map at once, so it is part of the first query. An empty
        // value leaves the map untouched.
        if (!IsNullOrEmpty.isEmpty(value)) {
            map.put(widgetEntity.getId(), value);
            initNavigation.updateMap(map);
        }


        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A day-level picker; the chosen date comes back as text in yyyy-MM-dd form and is
                // shown unchanged.
                TimePickerView.Type type = TimePickerView.Type.YEAR_MONTH_DAY;
                TimeUtil.alertTimerPicker(context, type, "yyyy-MM-dd", new TimeUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String text) {
                        DefineCalendarView.this.setText(text);
                        DefineCalendarView.this.setTextColor(getResources().getColor(R.color.main_color));
                        // The map and updateMap run before onSelectedRefresh, so the refresh sees
                        // the new date. callBack is used only when isPic is false.
                        map.put(widgetEntity.getId(), text);
                        initNavigation.updateMap(map);
                        if (!isPic)
                            callBack.onSelectedRefresh();
                    }

                    @Override
                    public void onEmpty() {
                        // Clearing restores the idle look used by the base class: the placeholder
                        // wins over the name, and with neither the text is blanked. The map keeps
                        // the key with an empty string rather than dropping it.
                        if (!IsNullOrEmpty.isEmpty(widgetEntity.getName())) {
                            DefineCalendarView.this.setText(widgetEntity.getName());
                            DefineCalendarView.this.setTextColor(getResources().getColor(R.color.font_text));
                        }
                        if (!IsNullOrEmpty.isEmpty(widgetEntity.getPlaceholder())) {
                            DefineCalendarView.this.setText(widgetEntity.getPlaceholder());
                            DefineCalendarView.this.setTextColor(getResources().getColor(R.color.font_text2));
                        }
                        if (IsNullOrEmpty.isEmpty(widgetEntity.getName())
                                && IsNullOrEmpty.isEmpty(widgetEntity.getPlaceholder())) {
                            DefineCalendarView.this.setText("");
                        }
                        map.put(widgetEntity.getId(), "");
                        initNavigation.updateMap(map);
                        if (!isPic)
                            callBack.onSelectedRefresh();
                    }
                });


            }
        });

    }
}
