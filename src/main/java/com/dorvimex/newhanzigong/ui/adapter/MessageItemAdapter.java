/*
 * Lists app messages with time, title and body text. An unread message gets a hint drawable to the
 * left of its time text. The read flag is compared as a string, so only "0" counts as unread, and
 * null or any other value is treated as read.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.AppMessageBean;

/**
 *    desc   : 消息列表
 */
public final class MessageItemAdapter extends MyAdapter<AppMessageBean.DataBean> {
    public MessageItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MessageItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageItemAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_timer;
        private TextView tv_title;
        private TextView tv_body;
        private ViewHolder() {
            super(R.layout.message_item_layout);
            tv_timer = findViewById(R.id.tv_timer);
            tv_title=findViewById(R.id.tv_title);
            tv_body=findViewById(R.id.tv_body);
        }

        @Override
        public void onBindView(int position) {
            // All three fields are shown as raw text; the time is not reformatted.
            tv_timer.setText(""+getItem(position).getAdd_time());
            tv_title.setText(""+getItem(position).getTitle());
            tv_body.setText(""+getItem(position).getMessage_content());
            /* IsReader 0：未读 1、：已读*/
            if ("0".equalsIgnoreCase(getItem(position).getIsreader())) {
                // The else branch clears the drawable so a recycled row that showed an unread
                // message does not keep the hint.
                tv_timer.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.message_item_hint_bg),null,null,null);
            } else {
                tv_timer.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }
    }
}
