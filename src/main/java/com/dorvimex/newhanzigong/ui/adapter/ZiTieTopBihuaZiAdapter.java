/*
 * Shows stroke character images in rows and marks the one at choosePosition with a background
 * drawable. The selection is driven from outside through setChoosePosition, which stores the index
 * and rebinds every row. Nothing here handles taps.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.ZiTieBean;

public final class ZiTieTopBihuaZiAdapter extends MyAdapter<ZiTieBean.DataBean.ListBean.BiHuaBean.BiHuaDataBean> {

    public int getChoosePosition() {
        return choosePosition;
    }

    /**
     * Every row is rebound, not only the old and new chosen ones, so each change redraws all
     * visible rows.
     */
    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
        notifyDataSetChanged();
    }

    /**
     * Starts at 0; an index that matches no row, such as -1, leaves all rows unmarked.
     */
    private int choosePosition=0;

    public ZiTieTopBihuaZiAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ZiTieTopBihuaZiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZiTieTopBihuaZiAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private LinearLayout lin_root;
        private ImageView img_cover;

        private ViewHolder() {
            super(R.layout.zitie_top_bihua_item);
            lin_root = findViewById(R.id.lin_root);
            img_cover = findViewById(R.id.img_cover);
        }

        @Override
        public void onBindView(int position) {
            // Glide replaces any load still pending on this recycled ImageView, so a late image
            // from an earlier row does not appear here.
            Glide.with(getContext()).load( getItem(position).getUrl() + "").into(img_cover);
            if(getChoosePosition()==position)
            {
                lin_root.setBackground(getDrawable(R.drawable.zitie_btn_choose_bg));
            }else{
                lin_root.setBackground(null);
            }
        }
    }
}
