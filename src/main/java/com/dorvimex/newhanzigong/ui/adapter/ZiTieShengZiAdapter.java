/*
 * Lists template images, marks the row at choosePosition with a background drawable, and clears
 * the mark from all other rows. The selection is changed from outside through setChoosePosition.
 * That method rebinds every row, so the previous mark is removed as the new one appears.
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

public final class ZiTieShengZiAdapter extends MyAdapter<ZiTieBean.DataBean.ListBean.ShengZiBean.TemplateDataBean>  {

    public int getChoosePosition() {
        return choosePosition;
    }

    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
        notifyDataSetChanged();
    }

    /**
     * The initial 0 marks the first row as soon as data is shown.
     */
    private int choosePosition=0;

    public ZiTieShengZiAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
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

            Glide.with(getContext()).load( getItem(position).getUrl() + "").into(img_cover);
            // Rows are recycled, so each bind must set the background in both branches, or a
            // reused row keeps a stale mark.
            if(getChoosePosition()==position)
            {
                lin_root.setBackground(getDrawable(R.drawable.zitie_btn_choose_bg));
            }else{
                lin_root.setBackground(null);
            }
        }
    }
}
