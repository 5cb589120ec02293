/*
 * Shows lesson titles from ShuFaZiShiBean list items, one per row. The item at choosePosition is
 * drawn in ui_blue and every other item in a fixed colour. Tapping a title reports its position
 * through OperateListener, and the highlight moves only when the caller calls setChoosePosition.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.ShuFaZiShiBean;

public final class ShuFaZiShiVideoListAdapter extends MyAdapter<ShuFaZiShiBean.DataBean.ListBean> {

    /**
     * Starts at 0, so the first title is highlighted before any selection is made.
     */
    private int choosePosition = 0;

    public int getChoosePosition() {
        return choosePosition;
    }

    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
        // Rebinds every row so the previously and newly selected titles both repaint.
        notifyDataSetChanged();
    }

    private OperateListener listener;

    public interface OperateListener {

        void itemClick(int position);
    }

    public ShuFaZiShiVideoListAdapter(Context context, OperateListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public ShuFaZiShiVideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShuFaZiShiVideoListAdapter.ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView mTextView = findViewById(R.id.tv_status_text);

        private ViewHolder() {
            super(R.layout.shufa_video_list_item);
        }

        @Override
        public void onBindView(final int position) {
            if (choosePosition==position){
                mTextView.setTextColor(getResources().getColor(R.color.ui_blue));
            }else {
                mTextView.setTextColor(Color.parseColor("#424242"));
            }
            // A null title shows as the text "null", because of the empty-string prefix.
            mTextView.setText(""+getItem(position).getTitle());
            // A new listener capturing the bound position is set on every bind; nothing happens on
            // tap when the listener is null.
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.itemClick(position);
                    }
                }
            });

        }
    }
}
