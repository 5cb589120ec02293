/*
 * Shows stroke-study categories in rows whose image height scales with the screen width. Each row
 * loads its cover image as a bitmap. A marker icon is shown on every entry past the first two
 * unless VipManagerUtils reports a VIP status.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.JbbhStudyBean;
import com.dorvimex.newhanzigong.jiguang.demo.baselibrary.DensityUtils;
import com.dorvimex.newhanzigong.utils.VipManagerUtils;

/**
 *    desc   : 部编汉字类型item列表
 */
public final class JbbhStudyItemAdapter extends MyAdapter<JbbhStudyBean.DataBean.ListBean> {
    public JbbhStudyItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public JbbhStudyItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JbbhStudyItemAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private ImageView img_bg;
        private ImageView img_check;
        private ViewHolder() {
            super(R.layout.bihua_study_item);
            img_bg=findViewById(R.id.img_bg);
            img_check=findViewById(R.id.img_check);
        }

        @Override
        public void onBindView(int position) {
            try {
                // The height is derived from half the screen width minus a 20dp margin, divided by
                // 0.9. For example, on a 1080px-wide screen at density 3 the margin is 60px, the
                // width is 540 - 60 = 480, and the height is 480 / 0.9 = 533 after truncation.
                // Only the height is changed; the width stays as the layout sets it.
                int margin = DensityUtils.dip2px(getContext(), 20);
                float default_width = ScreenUtils.getScreenWidth() / 2f - margin;
                int default_height = (int) (default_width / 0.9f);
                img_bg.getLayoutParams().height = default_height;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Glide.with(getContext()).asBitmap().load(
                    getItem(position).getCate_img()).into(img_bg);

            // Positions 0 and 1 never show the marker; every later position shows it only when the
            // VIP check fails. Both branches set visibility, so recycled rows never keep a stale
            // state.
            if (position == 0 || position == 1) {
                img_check.setVisibility(View.GONE);
            } else {
                if (VipManagerUtils.isBhxlVip()) {
                    img_check.setVisibility(View.GONE);
                } else {
                    img_check.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
