/*
 * Shows one avatar per PinPinLePopInfoBean user in the pop_pintuan_item layout, loaded with Glide.
 * A user without an avatar gets a local placeholder image instead.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.PinPinLePopInfoBean;

public final class PopPinPinLeAdapter extends MyAdapter<PinPinLePopInfoBean.DataBean.UserDataBean> {

    public PopPinPinLeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PopPinPinLeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PopPinPinLeAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView img_avater;


        private ViewHolder() {
            super(R.layout.pop_pintuan_item);
            img_avater = findViewById(R.id.img_avater);
        }

        @Override
        public void onBindView(final int position) {
            // TextUtils.isEmpty is true for both null and "", so either case loads the
            // pinke_pay_add resource. Only a non-empty avatar string is loaded as a URL.
            if (TextUtils.isEmpty(getItem(position).getAvatar())) {
                Glide.with(getContext()).load(R.mipmap.pinke_pay_add).into(img_avater);
            } else {
                Glide.with(getContext()).load(getItem(position).getAvatar() + "").into(img_avater);
            }

        }
    }
}
