/*
 * Shows a full-width popup with year, month and day NumberPicker wheels and hands the picked date
 * to OnBirthListener when confirm is tapped. The constructor fills each wheel with unit-suffixed
 * labels, then setDate positions them. Every year or month change re-runs updateDays, so the day
 * wheel's range matches that month's length. setValues keeps the wheel's current value, clamped
 * into the new range, across each rebuild.
 */
package com.dorvimex.newhanzigong.old_version.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.dorvimex.newhanzigong.R;

import java.util.Calendar;

/**
 * A bottom popup with year / month / day wheels. Confirm hands the listener the picked values with
 * their unit appended ("1970年", "1月", "1日").
 */
public class ChangeDatePopwindow extends PopupWindow {

    private static final int FIRST_YEAR = 1900;

    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private OnBirthListener mListener;

    public ChangeDatePopwindow(Context context, String year, String month, String day) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_change_date, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        mYear = view.findViewById(R.id.popup_date_year);
        mMonth = view.findViewById(R.id.popup_date_month);
        mDay = view.findViewById(R.id.popup_date_day);
        setValues(mYear, FIRST_YEAR, thisYear, "年");
        setValues(mMonth, 1, 12, "月");
        setValues(mDay, 1, 31, "日");
        // Year matters as well as month because of February: moving from 2000 to 2001 while on
        // February shrinks the day range from 29 to 28.
        mYear.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        mMonth.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        setDate(year, month, day);

        view.findViewById(R.id.popup_date_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.popup_date_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                // Confirm sends each wheel's number with its unit, e.g. 2001, 2, 28 gives "2001年",
                // "2月", "28日"; setDate takes plain numbers, and a unit-suffixed string fails to
                // parse there and falls back to the default.
                mListener.onClick(mYear.getValue() + "年", mMonth.getValue() + "月", mDay.getValue() + "日");
            }
            dismiss();
        });
    }

    /**
     * Moves the wheels to the given date (plain numbers, e.g. "1970", "1", "1").
     */
    public void setDate(String year, String month, String day) {
        mYear.setValue(parse(year, 1970));
        mMonth.setValue(parse(month, 1));
        // The day range is fitted to the month before the day is set, so the picker pins a day
        // past the month's end to its last day, e.g. 31 in April becomes 30.
        updateDays();
        mDay.setValue(parse(day, 1));
    }

    public void setBirthdayListener(OnBirthListener listener) {
        mListener = listener;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are 0-based, hence the minus one; e.g. year 2000 and wheel month 2 give
        // an actual maximum of 29.
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        setValues(mDay, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日");
    }

    private static void setValues(NumberPicker picker, int min, int max, String unit) {
        String[] values = new String[max - min + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = (min + i) + unit;
        }
        int value = picker.getValue();
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(values);
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Changing the range can switch wrapping back on, so it is turned off after each rebuild.
        picker.setWrapSelectorWheel(false);
    }

    private static int parse(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }
}
