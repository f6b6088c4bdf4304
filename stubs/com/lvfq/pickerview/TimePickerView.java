// Stand-in for lvfq pickerview (com.lvfq.pickerview.TimePickerView): a dialog of number wheels for the fields
// its Type names (year, month, day, hour, minute); confirming hands the chosen time to the listener.
package com.lvfq.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private final Context context;
    private final Type type;
    private final Calendar time = Calendar.getInstance();
    private OnTimeSelectListener onTimeSelectListener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        onTimeSelectListener = listener;
    }

    private boolean shows(int field) {
        switch (type) {
            case YEAR_MONTH_DAY:
                return field == Calendar.YEAR || field == Calendar.MONTH || field == Calendar.DAY_OF_MONTH;
            case YEAR_MONTH:
                return field == Calendar.YEAR || field == Calendar.MONTH;
            case HOURS_MINS:
                return field == Calendar.HOUR_OF_DAY || field == Calendar.MINUTE;
            case MONTH_DAY_HOUR_MIN:
                return field != Calendar.YEAR;
            default:
                return true;
        }
    }

    public void show() {
        final Calendar picked = (Calendar) time.clone();
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        if (!shows(Calendar.DAY_OF_MONTH)) picked.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!shows(FIELDS[i])) continue;
            final int field = FIELDS[i];
            NumberPicker picker = new NumberPicker(context);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    if (field == Calendar.YEAR || field == Calendar.MONTH) picked.set(Calendar.DAY_OF_MONTH, 1);
                    picked.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                    if (field == Calendar.YEAR || field == Calendar.MONTH) {
                        int day = Math.min(pickers[2] == null ? 1 : pickers[2].getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH));
                        picked.set(Calendar.DAY_OF_MONTH, day);
                        update(pickers, picked);
                    }
                }
            });
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        update(pickers, picked);
        // Shown as a plain centered dialog of NumberPickers, where the library slides up its own
        // wheel views from the bottom of the screen.
        new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onTimeSelectListener != null) onTimeSelectListener.onTimeSelect(picked.getTime());
                    }
                })
                .show();
    }

    // Sets each wheel's range and value from the picked time; the day range follows the month.
    private static void update(NumberPicker[] pickers, Calendar picked) {
        int[] min = {1900, 1, 1, 0, 0};
        int[] max = {2100, 12, picked.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59};
        for (int i = 0; i < pickers.length; i++) {
            if (pickers[i] == null) continue;
            pickers[i].setMinValue(min[i]);
            pickers[i].setMaxValue(max[i]);
            pickers[i].setValue(FIELDS[i] == Calendar.MONTH ? picked.get(Calendar.MONTH) + 1 : picked.get(FIELDS[i]));
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
