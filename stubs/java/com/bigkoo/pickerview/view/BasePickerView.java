// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view): the dialog holding a title bar (or custom layout) above a row of NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheelRow;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColorWheel);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, root, false);
            root.addView(custom);
            if (options.customListener != null) options.customListener.customLayout(custom);
        } else {
            root.addView(titleBar());
        }
        wheelRow = new LinearLayout(options.context);
        wheelRow.setGravity(Gravity.CENTER);
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // This stub always shows the picker in a Dialog and reads isDialog only for window
        // placement, whereas the library attaches its view to the activity's decor view unless
        // isDialog is set.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        Window window = dialog.getWindow();
        if (window != null && !options.isDialog) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View titleBar() {
        PickerOptions o = mPickerOptions;
        int pad = (int) (10 * o.context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(o.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(o.bgColorTitle);
        TextView cancel = new TextView(o.context);
        cancel.setText(o.textContentCancel);
        cancel.setTextColor(o.textColorCancel);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(o.context);
        title.setText(o.textContentTitle);
        title.setTextColor(o.textColorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, o.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = new TextView(o.context);
        submit.setText(o.textContentConfirm);
        submit.setTextColor(o.textColorConfirm);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        return bar;
    }

    /** Adds a wheel to the row, sharing its width with the others. */
    protected NumberPicker addWheel() {
        // Wheels here are the platform NumberPicker, whereas the library draws its own WheelView.
        NumberPicker picker = new NumberPicker(mPickerOptions.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheelRow.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Gives a wheel new texts and selects the first one; an empty list leaves one blank entry. */
    protected static void setValues(NumberPicker picker, String[] values) {
        if (values.length == 0) values = new String[]{""};
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
    }

    /** Tells the listener the current choice. */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
