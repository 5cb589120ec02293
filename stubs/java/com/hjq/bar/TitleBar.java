// Stand-in for the TitleBar library (com.hjq.bar): a bar with a back view on the left, a centred title and an optional right icon/text; XML attrs app:title, app:hjq_rightTitle, app:hjq_rightIcon, app:hjq_backButton.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvimex.newhanzigong.R;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static ITitleBarStyle sStyle;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public static void initStyle(ITitleBarStyle style) {
        sStyle = style;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(15);
        setMinimumHeight(dp(48));

        // The title spans the bar (under the side views, which are added after it).
        mTitleView = newView(Gravity.CENTER, 17);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setPadding(dp(60), 0, dp(60), 0);
        mLeftView = newView(Gravity.START | Gravity.CENTER_VERTICAL, 15);
        mLeftView.setPadding(padding, 0, padding, 0);
        mRightView = newView(Gravity.END | Gravity.CENTER_VERTICAL, 15);
        mRightView.setPadding(padding, 0, padding, 0);

        if (sStyle != null) {
            if (getBackground() == null) {
                setBackground(sStyle.getBackground());
            }
            mTitleView.setTextColor(sStyle.getTitleColor());
            mLeftView.setTextColor(sStyle.getSideColor());
            mRightView.setTextColor(sStyle.getSideColor());
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.hjq_TitleBar);
        if (a.getBoolean(R.styleable.hjq_TitleBar_hjq_backButton, true) && sStyle != null) {
            setLeftIcon(sStyle.getBackIcon());
        }
        setTitle(a.getString(R.styleable.hjq_TitleBar_title));
        setRightTitle(a.getString(R.styleable.hjq_TitleBar_hjq_rightTitle));
        setRightIcon(a.getDrawable(R.styleable.hjq_TitleBar_hjq_rightIcon));
        a.recycle();
    }

    private TextView newView(int gravity, int textSizeSp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(gravity == Gravity.CENTER ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else if (v == mRightView) {
            mListener.onRightClick(v);
        }
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    private void setLeftIcon(Drawable drawable) {
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void setRightTitle(CharSequence text) {
        mRightView.setText(text);
    }

    public TitleBar setRightIcon(Drawable drawable) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public TitleBar setRightIcon(int id) {
        return setRightIcon(id != 0 ? ContextCompat.getDrawable(getContext(), id) : null);
    }

    public TextView getTitleView() {
        return mTitleView;
    }
}
