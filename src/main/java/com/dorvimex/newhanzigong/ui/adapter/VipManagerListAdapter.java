/*
 * Lists membership entries with a title and expiry time. Tapping an entry's go button opens
 * OrderPayActivity with that entry's type.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.VipManagerListBean;
import com.dorvimex.newhanzigong.old_version.activity.order.OrderPayActivity;

public final class VipManagerListAdapter extends MyAdapter<VipManagerListBean.DataBean> {

    public VipManagerListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tv_title;private TextView tv_timer;private TextView tv_go;
        private ViewHolder() {
            super(R.layout.vip_manager_item_layout);
            tv_title = findViewById(R.id.tv_title);
            tv_timer = findViewById(R.id.tv_timer);
            tv_go = findViewById(R.id.tv_go);
        }

        @Override
        public void onBindView(int position) {
            tv_title.setText(getItem(position).getTitle()+"");
            // The expiry time is shown as given, turned into text by +"".
            tv_timer.setText(getItem(position).getExpire_time()+"");
            // The handler keeps the bind-time position and reads the item only when tapped. It
            // passes whatever type is at that position at that moment.
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderPayActivity.startActivity(getContext(),getItem(position).getType());
                }
            });
        }

    }

}
