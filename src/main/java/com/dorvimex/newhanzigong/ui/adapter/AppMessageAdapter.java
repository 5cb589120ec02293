/*
 * Binds app message records into list rows, switching every row between two layouts according to
 * one adapter-wide mode flag. The flag is shared by all rows. Changing it through the setter
 * forces a full rebind, after which each holder applies the text size, colours and visibilities
 * that match the mode.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.AppMessageBean;

public final class AppMessageAdapter extends MyAdapter<AppMessageBean.DataBean> {

    /**
     * Adapter-wide mode. True shows each row as a personal message: the content becomes the title,
     * the time is shown and the description is hidden. False shows the title and description and
     * hides the time.
     */
    private boolean isMyMessage;

    public boolean isMyMessage() {
        return isMyMessage;
    }

    public void setMyMessage(boolean myMessage) {
        isMyMessage = myMessage;
        // Rebinds every row so the new mode takes effect on rows already on screen, not only on
        // rows bound later.
        notifyDataSetChanged();
    }

    public AppMessageAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public AppMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppMessageAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_title;
        private TextView tv_desc;
        private ImageView img_cover;
        private TextView tv_timer;

        private ViewHolder() {
            super(R.layout.app_message_item);
            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_desc = (TextView) findViewById(R.id.tv_desc);
            img_cover = findViewById(R.id.img_cover);
            tv_timer = findViewById(R.id.tv_timer);
        }

        @Override
        public void onBindView(int position) {
            tv_desc.setText("" + getItem(position).getMessage_content());
            Glide.with(getContext()).load("" + getItem(position).getImage()).into(img_cover);
            tv_timer.setText("" + getItem(position).getAdd_time());

            // Both branches set the size, text, colour and visibility of the same views. Holders
            // are recycled, so a row must not keep the other mode's styling from its previous
            // bind.
            if (isMyMessage) {
                tv_title.setTextSize(11);
                tv_title.setText("" + getItem(position).getMessage_content());
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setTextColor(Color.BLACK);
                tv_timer.setVisibility(View.VISIBLE);
                tv_desc.setTextColor(Color.parseColor("#666666"));
                tv_desc.setVisibility(View.GONE);
            } else {
                tv_title.setTextSize(16);
                tv_title.setText("" + getItem(position).getTitle());
                tv_timer.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                tv_desc.setTextColor(Color.parseColor("#ADADAD"));
                tv_desc.setVisibility(View.VISIBLE);
            }
        }
    }
}
