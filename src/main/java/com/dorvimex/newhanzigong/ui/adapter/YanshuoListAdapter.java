/*
 * Shows a list of named entries, one TextView per row, with the background alternating by row
 * position.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.LuYuYanShuoBean;

public final class YanshuoListAdapter extends MyAdapter<LuYuYanShuoBean.DataBean.ListBean>  {

    public YanshuoListAdapter(Context context) {
        super(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        TextView tv_title;
        private ViewHolder() {
            super(R.layout.yanshuo_list_item);
            tv_title = findViewById(R.id.tv_title);
        }

        @Override
        public void onBindView(int position) {
            // Alternate backgrounds for odd and even rows
            if ((position & 1) == 1) {
                // An odd position has its low bit set, so position 3 (binary 11) takes
                // yanshuo_item_bg here, while positions 0 and 2 take yanshuo_item_bg2.
                tv_title.setBackground(getDrawable(R.drawable.yanshuo_item_bg));
            }
            else{ tv_title.setBackground(getDrawable(R.drawable.yanshuo_item_bg2));}
            // The name is turned into text by +"", so a null name shows as "null".
            tv_title.setText(getItem(position).getName()+"");
        }
    }

}
