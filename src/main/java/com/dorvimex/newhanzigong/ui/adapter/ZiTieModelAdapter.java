/*
 * Shows work template images in rows and marks the row at choosePosition with a background
 * drawable. Its rows use the same layout as ZiTieShengZiAdapter. The adapter has no click
 * handling, so the marked row moves only when a caller invokes setChoosePosition, which rebinds
 * every row.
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

public final class ZiTieModelAdapter extends MyAdapter<ZiTieBean.DataBean.ListBean.ZuoPinBean.TemplateDataBeanXX>  {

    public int getChoosePosition() {
        return choosePosition;
    }

    /**
     * There is no range check, so an index outside the list, such as -1, leaves every row
     * unmarked.
     */
    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
        notifyDataSetChanged();
    }

    /**
     * Defaults to 0, so the first row starts marked.
     */
    private int choosePosition=0;

    public ZiTieModelAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ZiTieModelAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZiTieModelAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private LinearLayout lin_root;
        private ImageView img_cover;

        private ViewHolder() {
            super(R.layout.zitie_shengzi_item);
            lin_root = findViewById(R.id.lin_root);
            img_cover = findViewById(R.id.img_cover);
        }

        @Override
        public void onBindView(int position) {
            // Appending an empty string turns a null url into the text "null" rather than passing
            // null to Glide.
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
