// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.builder): collects the settings of an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions options = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }

    /** The layout replaces the default title bar above the wheels; the listener gets it once inflated. */
    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        options.layoutRes = res;
        options.customListener = listener;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        options.textContentTitle = text;
        return this;
    }

    /** The wheels are system NumberPickers, which keep their own divider, so this has no effect. */
    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    /** The wheels are system NumberPickers, which keep their own text colour, so this has no effect. */
    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        return this;
    }

    /** The wheels are system NumberPickers, which keep their own text size, so this has no effect. */
    public OptionsPickerBuilder setContentTextSize(int textSize) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
