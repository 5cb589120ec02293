// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view): picks a date/time with one NumberPicker per shown field, starting at now.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar calendar = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 6; i++) {
            if (i >= options.type.length || !options.type[i]) continue;
            NumberPicker wheel = addWheel();
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged());
            wheels[i] = wheel;
        }
        for (int i = 0; i < 6; i++) fillWheel(i);
    }

    private int min(int i) {
        // The year span is fixed at 1900–2100 in this stub; the library takes its range from the
        // builder's setRangDate and uses 1900–2100 only when none is given.
        return i == 0 ? 1900 : i == 2 ? 1 : 0;
    }

    private int max(int i) {
        switch (i) {
            case 0: return 2100;
            case 1: return 11;
            case 2: return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3: return 23;
            default: return 59;
        }
    }

    /** Shows wheel i's range (days: of the calendar's month) and selects the calendar's value. */
    private void fillWheel(int i) {
        NumberPicker wheel = wheels[i];
        if (wheel == null) return;
        String label = mPickerOptions.labels[i] == null ? "" : mPickerOptions.labels[i];
        String[] values = new String[max(i) - min(i) + 1];
        for (int v = 0; v < values.length; v++) {
            // months are shown 1..12
            values[v] = (min(i) + v + (i == 1 ? 1 : 0)) + label;
        }
        setValues(wheel, values);
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
        wheel.setValue(calendar.get(FIELDS[i]) - min(i));
    }

    /** Copies the wheels into the calendar, keeping the day within the chosen month (the 1st without a day wheel). */
    private void onWheelChanged() {
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) calendar.set(FIELDS[i], wheels[i].getValue() + min(i));
        }
        if (wheels[2] != null) {
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            if (days != calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) fillWheel(2);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            onWheelChanged();
            // The view argument is always null in this stub; the library passes the view that was
            // clicked to confirm.
            mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), null);
        }
    }
}
