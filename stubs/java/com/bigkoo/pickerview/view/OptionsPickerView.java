// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view): up to three linked NumberPicker wheels (e.g. province/city/district).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> items1;
    private List<? extends List<T>> items2;
    private List<? extends List<? extends List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener((p, o, n) -> fill2());
        wheel2.setOnValueChangedListener((p, o, n) -> fill3());
    }

    /** items2 is indexed by the first wheel, items3 by the first two; either may be null. */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        setValues(wheel1, texts(items1));
        fill2();
    }

    private void fill2() {
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        setValues(wheel2, texts(at(items2, wheel1.getValue())));
        fill3();
    }

    private void fill3() {
        wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        setValues(wheel3, texts(at(at(items3, wheel1.getValue()), wheel2.getValue())));
    }

    private static <E> E at(List<? extends E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private static String[] texts(List<?> list) {
        String[] out = new String[list == null ? 0 : list.size()];
        for (int i = 0; i < out.length; i++) out[i] = String.valueOf(list.get(i));
        return out;
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // This stub passes null as the view, whereas the library passes the clicked confirm
            // view.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), null);
        }
    }
}
