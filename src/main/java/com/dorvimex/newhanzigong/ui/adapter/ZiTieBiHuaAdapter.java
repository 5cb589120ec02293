/*
 * Shows stroke template images in rows, and gives the row whose index equals choosePosition a
 * background drawable. Nothing in the adapter reacts to taps, so the selection changes only
 * through setChoosePosition. That method stores the index and rebinds every row, so the old mark
 * and the new one both update.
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

public final class ZiTieBiHuaAdapter extends MyAdapter<ZiTieBean.DataBean.ListBean.BiHuaBean.TemplateDataBeanX>  {

    public int getChoosePosition() {
        return choosePosition;
    }

    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
        notifyDataSetChanged();
    }

    /**
     * Starts at 0, so the first image is marked before any selection; a value matching no row,
     * such as -1, marks none.
     */
    private int choosePosition=0;

    public ZiTieBiHuaAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ZiTieBiHuaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZiTieBiHuaAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private LinearLayout lin_root;
        private ImageView img_cover;

        private ViewHolder() {
            super(R.layout.zitie_bihua_item);
            lin_root = findViewById(R.id.lin_root);
            img_cover = findViewById(R.id.img_cover);
        }

        @Override
        public void onBindView(int position) {
            Glide.with(getContext()).load( getItem(position).getUrl() + "").into(img_cover);
            if(getChoosePosition()==position)
            {
                lin_root.setBackground(getDrawable(R.drawable.zitie_btn_choose_bg));
            }else{
                // The background must be cleared here because a recycled row would otherwise keep
                // the chosen drawable.
                lin_root.setBackground(null);
            }
        }
    }
}
