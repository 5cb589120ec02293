/*
 * Shows one radical group as a grid of text cells: position 0 is the header component and every
 * later position is a character. The owning parent adapter sets the boolean choosePosition, which
 * picks the header's text colour. Only the header cell is clickable, and it forwards its position
 * to the OperateListener. Binding branches on device brand: on HUAWEI it never touches the
 * typeface, while elsewhere the header gets the default typeface and characters get an asset font
 * at a larger size.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;

public final class ShuFaBuShouChildListAdapter extends MyAdapter<String> {

    /**
     * True when this group is the selected one; only the header cell reads it, showing one colour
     * when true and another when false.
     */
    private boolean choosePosition;

    public boolean getChoosePosition() {
        return choosePosition;
    }

    /**
     * Rebinds every cell because the header colour is read only at bind time; without this the
     * header would keep its old colour.
     */
    public void setChoosePosition(boolean choosePosition) {
        this.choosePosition = choosePosition;
        notifyDataSetChanged();
    }

    private OperateListener listener;

    public interface OperateListener {

        /**
         * 点击头部
         */
        void itemHeadClick(int position);
    }

    /**
     * The listener may be null; each click checks for that before calling it.
     */
    public ShuFaBuShouChildListAdapter(Context context, OperateListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public ShuFaBuShouChildListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShuFaBuShouChildListAdapter.ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView tv_text = findViewById(R.id.tv_text);
        private FrameLayout fl_view = findViewById(R.id.fl_view);

        private ViewHolder() {
            super(R.layout.shufa_bushou_list_item);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindView(final int position) {
            // Build.BRAND is compared ignoring case, so "huawei" or "Huawei" also take this
            // branch.
            if ("HUAWEI".equalsIgnoreCase(Build.BRAND)) {
                //华为手机
                if (position == 0) {
                    //头部标题
                    if (choosePosition){
                        tv_text.setTextColor(Color.parseColor("#F79312"));
                    }else {
                        tv_text.setTextColor(Color.parseColor("#35A887"));
                    }
                    // setTextSize(float) is in sp: headers are 14 in both branches, while
                    // characters are 20 here and 24 with the asset font.
                    tv_text.setTextSize(14);
                    fl_view.setBackground(getDrawable(R.drawable.bushou_head_bg));
                    // A new listener capturing the bound position is made on every bind of the
                    // header.
                    fl_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.itemHeadClick(position);
                            }
                        }
                    });
                } else {
                    tv_text.setTextColor(Color.parseColor("#000000"));
                    tv_text.setTextSize(20);
                    fl_view.setBackground(getDrawable(R.drawable.bushou_child_bg));
                    // Holders are recycled, so clearing the listener keeps a former header holder
                    // from staying clickable once it shows a character.
                    fl_view.setOnClickListener(null);
                }
            }else {
                //其他品牌手机
                if (position == 0) {
                    //头部标题
                    tv_text.setTypeface(Typeface.DEFAULT);
                    if (choosePosition){
                        tv_text.setTextColor(Color.parseColor("#F79312"));
                    }else {
                        tv_text.setTextColor(Color.parseColor("#35A887"));
                    }
                    // The header resets to Typeface.DEFAULT just before this, so a recycled
                    // character holder does not keep the asset font.
                    tv_text.setTextSize(14);
                    fl_view.setBackground(getDrawable(R.drawable.bushou_head_bg));
                    fl_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.itemHeadClick(position);
                            }
                        }
                    });
                } else {
                    // The font is created from assets again on every bind of a character cell.
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/hwkt.ttf");
                    tv_text.setTypeface(typeface);
                    tv_text.setTextColor(Color.parseColor("#000000"));
                    tv_text.setTextSize(24);
                    fl_view.setBackground(getDrawable(R.drawable.bushou_child_bg));
                    fl_view.setOnClickListener(null);
                }
            }

            // Set after both branches so they share it: the component text at position 0, a
            // character after that.
            tv_text.setText(getItem(position));
        }
    }
}
