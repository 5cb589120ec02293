/*
 * Displays PinTuanOrderBean list items as rows with a live countdown to each order's expiry, up to
 * four member avatars, a comma-joined list of member nicknames, and a title built from the group
 * size and the number still missing. Expiry arrives as text in seconds and becomes a millisecond
 * remainder against the device clock. That happens at bind time and again whenever a row is
 * reattached to the window. Detaching a row stops its countdown. Taps on a row's tv_go_pinke
 * button go to the OperateCLickListener given at construction, with the row's bound position.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.PinTuanOrderBean;
import com.dorvimex.newhanzigong.old_version.view.CircleImageView;

public final class PinTuanOrderAdapter extends MyAdapter<PinTuanOrderBean.DataBean.OrderBean.ListBean> {
    /**
     * Public and replaceable. When it is null, taps on the join button are ignored.
     */
    public OperateCLickListener operateCLickListener;

    public PinTuanOrderAdapter(Context context, OperateCLickListener operateCLickListener) {
        super(context);
        this.operateCLickListener = operateCLickListener;
    }

    /**
     * Callback for the tv_go_pinke button. It receives the adapter position the row had when it
     * was bound.
     */
    public interface OperateCLickListener {
        void goPinTuan(int position);
    }

    @NonNull
    @Override
    public PinTuanOrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PinTuanOrderAdapter.ViewHolder();
    }

    /**
     * Recomputes the remaining time when a recycled row comes back on screen, because
     * onViewDetachedFromWindow stopped its countdown. It goes through refreshTime, which shows
     * zeros instead of starting once the order has expired. Any exception from parsing expire_time
     * or looking up the item is caught and printed, and the countdown is then left as it was.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseAdapter.ViewHolder holder) {
        if (holder instanceof PinTuanOrderAdapter.ViewHolder) {
            ViewHolder pinLeHolder = (ViewHolder) holder;
            try {
                long mDate = Long.parseLong(getItem(holder.getAdapterPosition()).getExpire_time())*1000;
                long tdiff = mDate - System.currentTimeMillis();
                pinLeHolder.refreshTime(tdiff);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Stops the countdown while the row is off screen. onViewAttachedToWindow later restarts it
     * from a fresh remainder.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseAdapter.ViewHolder holder) {
        if (holder instanceof PinTuanOrderAdapter.ViewHolder) {
            ViewHolder pinLeHolder = (ViewHolder) holder;
            pinLeHolder.countdown_view.stop();
        }
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tv_go_pinke;
        private TextView tv_title;
        private TextView tv_names;
        private CountdownView countdown_view;
        private CircleImageView img_head1;
        private CircleImageView img_head2;
        private CircleImageView img_head3;
        private CircleImageView img_head4;


        private ViewHolder() {
            super(R.layout.pintuan_order_item_layout);
            tv_go_pinke = findViewById(R.id.tv_go_pinke);
            tv_title = findViewById(R.id.tv_title);
            tv_names = findViewById(R.id.tv_names);
            countdown_view = findViewById(R.id.countdown_view);
            img_head1 = findViewById(R.id.img_head1);
            img_head2 = findViewById(R.id.img_head2);
            img_head3 = findViewById(R.id.img_head3);
            img_head4 = findViewById(R.id.img_head4);
        }

        /**
         * A positive remainder in milliseconds starts the countdown. Zero or a negative remainder
         * stops it and shows all zeros, so an expired order never counts down.
         */
        public void refreshTime(long tdiff){
            if (tdiff > 0L) {
                countdown_view.start(tdiff);
            }else {
                countdown_view.stop();
                countdown_view.allShowZero();
            }
        }

        @Override
        public void onBindView(final int position) {
            try {
                // expire_time is read as seconds and multiplied by 1000 before the current time is
                // subtracted. For example, an expiry 90 seconds ahead gives 90000. Unlike
                // refreshTime, this path passes the result to start without checking that it is
                // positive.
                long mDate = Long.parseLong(getItem(position).getExpire_time())*1000;
                long tdiff = mDate - System.currentTimeMillis();
                countdown_view.start(tdiff);
            }catch (Exception e){
                e.printStackTrace();
            }

            String names = "";
            // A null or empty member list hides all four avatars and leaves names empty. Otherwise
            // the member count sets how many avatars show: 1 to 3 members show that many, and 4 or
            // more show all four.
            if (getItem(position).getPintuan_user() != null && getItem(position).getPintuan_user().size() > 0) {
                switch (getItem(position).getPintuan_user().size()) {
                    case 1:
                        img_head1.setVisibility(View.VISIBLE);
                        img_head2.setVisibility(View.GONE);
                        img_head3.setVisibility(View.GONE);
                        img_head4.setVisibility(View.GONE);
                        break;
                    case 2:
                        img_head1.setVisibility(View.VISIBLE);
                        img_head2.setVisibility(View.VISIBLE);
                        img_head3.setVisibility(View.GONE);
                        img_head4.setVisibility(View.GONE);
                        break;

                    case 3:
                        img_head1.setVisibility(View.VISIBLE);
                        img_head2.setVisibility(View.VISIBLE);
                        img_head3.setVisibility(View.VISIBLE);
                        img_head4.setVisibility(View.GONE);
                        break;

                    default:
                        img_head1.setVisibility(View.VISIBLE);
                        img_head2.setVisibility(View.VISIBLE);
                        img_head3.setVisibility(View.VISIBLE);
                        img_head4.setVisibility(View.VISIBLE);
                        break;
                }
                // Every member's nickname is appended with a trailing comma, so members A and B
                // give "A,B,". Only indices 0 to 3 load an avatar, so any fifth or later member
                // appears only in the names.
                for (int i = 0; i < getItem(position).getPintuan_user().size(); i++) {
                    names += getItem(position).getPintuan_user().get(i).getNickname() + ",";
                    switch (i) {
                        case 0:
                            Glide.with(getContext()).load(getItem(position).getPintuan_user().get(i).getAvatar()+"").into(img_head1);
                            break;
                        case 1:
                            Glide.with(getContext()).load(getItem(position).getPintuan_user().get(i).getAvatar()+"").into(img_head2);
                            break;
                        case 2:
                            Glide.with(getContext()).load(getItem(position).getPintuan_user().get(i).getAvatar()+"").into(img_head3);
                            break;
                        case 3:
                            Glide.with(getContext()).load(getItem(position).getPintuan_user().get(i).getAvatar()+"").into(img_head4);
                            break;
                    }
                }
            } else {
                img_head1.setVisibility(View.GONE);
                img_head2.setVisibility(View.GONE);
                img_head3.setVisibility(View.GONE);
                img_head4.setVisibility(View.GONE);
            }
            tv_names.setText(names+"");

            String string1 = getItem(position).getPeople_number()+"人团还差";

            // The title starts with the group size and a fixed phrase. The remaining count plus a
            // unit character is appended as a new line in the colour given to parseColor. If
            // building the span throws, the title falls back to the plain first part without the
            // remaining count.
            try {
                SpanUtils.with(tv_title)
                        .append(string1)
                        .appendLine(getItem(position).getRemaining_people_number()+"人")
                        .setForegroundColor(Color.parseColor("#F00F0F"))
                        .create();
            }catch (Exception e){
                tv_title.setText(string1+"");
                e.printStackTrace();
            }
            // position is captured at bind time, so the listener receives the position the row was
            // bound with.
            tv_go_pinke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(operateCLickListener!=null){
                        operateCLickListener.goPinTuan(position);
                    }
                }
            });
        }
    }
}
