package com.dalmevio.chowglorious.util;

import android.content.Context;

import com.lvfq.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the time picker of the given type and hands back the picked time formatted with the
 * given pattern, e.g. "yyyy-MM-dd" gives "2020-01-31".
 */
public class TimeUtil {

    public interface TimerPickerCallBack {
        void onTimeSelect(String text);

        /** Called when the picked time can't be formatted, so the field goes back to empty. */
        void onEmpty();
    }

    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format, final TimerPickerCallBack callBack) {
        TimePickerView picker = new TimePickerView(context, type);
        picker.setTime(new Date());
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (date == null) {
                    callBack.onEmpty();
                } else {
                    callBack.onTimeSelect(new SimpleDateFormat(format).format(date));
                }
            }
        });
        picker.show();
    }
}
