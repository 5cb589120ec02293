/*
 * Shows group-buy orders still waiting for members. Each row has a countdown to the order's
 * expiry, up to four member avatars, the comma-joined member nicknames, a red count of people
 * still needed, and a button that reports the row's position to the listener given at
 * construction. The countdown starts while binding, is recalculated from the current time when a
 * row is attached to the window, and is stopped on detach. The expiry is read as seconds and
 * turned into milliseconds remaining. Parse failures are caught and printed, which leaves the
 * countdown as it was.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.PinPinLeIndexBean;
import com.dorvimex.newhanzigong.old_version.view.CircleImageView;

/**
 *    desc   : 拼拼乐订单列表
 */
public final class PinPinLeOrderAdapter extends MyAdapter<PinPinLeIndexBean.DataBean.OrderBean.ListBean> {

    public PinPinLeOrderAdapter(Context context, OperateCLickListener operateCLickListener) {
        super(context);
        this.operateCLickListener = operateCLickListener;
    }

    /**
     * Receives button taps. When it is null, taps do nothing.
     */
    public OperateCLickListener operateCLickListener;

    /**
     * Callback for the row's "去乐拼" button. It receives the position the row was bound with.
     */
    public interface OperateCLickListener {
        /**
         * 去拼拼乐
         */
        void goPinPinLe(int pos);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder();
    }

    @Override
    public void onViewAttachedToWindow(BaseAdapter.ViewHolder holder) {
        if (holder instanceof ViewHolder) {
            ViewHolder dataViewHolder = (ViewHolder) holder;
            try {
                // Example: an expiry 90 seconds from now gives about 90,000 ms. A past expiry
                // gives a negative value, which refreshTime turns into a stopped countdown showing
                // zeros. A missing or non-numeric expiry throws and is caught below.
                long l = Long.parseLong(getItem(holder.getAdapterPosition()).getExpire_time())*1000 -  System.currentTimeMillis();
                dataViewHolder.refreshTime(l);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseAdapter.ViewHolder holder) {
        if (holder instanceof ViewHolder) {
            ViewHolder dataViewHolder = (ViewHolder) holder;
            // Halts the countdown while the row is off screen. Reattaching recomputes the
            // remaining time from the clock, so the display stays in step with the expiry.
            dataViewHolder.countdown_view.stop();
        }
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tv_go_pinke = findViewById(R.id.tv_go_pinke);
        private TextView tv_title =  findViewById(R.id.tv_title);
        private TextView tv_names =  findViewById(R.id.tv_names);
        private CountdownView countdown_view =  findViewById(R.id.countdown_view);
        private CircleImageView img_head1 =  findViewById(R.id.img_head1);
        private CircleImageView img_head2 =  findViewById(R.id.img_head2);
        private CircleImageView img_head3 =  findViewById(R.id.img_head3);
        private CircleImageView img_head4 =  findViewById(R.id.img_head4);

        ViewHolder() {
            super(R.layout.pintuan_order_item_layout);
        }

        /**
         * A positive remaining time starts the countdown. Zero or a negative value stops it and
         * shows all zeros.
         */
        public void refreshTime(long temp) {
            if (temp > 0) {
                countdown_view.start(temp);
            } else {
                countdown_view.stop();
                countdown_view.allShowZero();
            }

        }

        @Override
        public void onBindView( int position) {
            try {
                long l = Long.parseLong(getItem(position).getExpire_time())*1000 -  System.currentTimeMillis();
                // Starts directly with the computed milliseconds. Expired orders are set to zeros
                // only through refreshTime, which the attach callback calls.
                countdown_view.start(l);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_go_pinke.setText("去乐拼");

            String strname = "";
            // A null or empty user list hides all the avatars and leaves the names
            // blank.
            if (getItem(position).getPintuan_user() != null && getItem(position).getPintuan_user().size() > 0) {
                // 隐藏没用的头像
                switch (getItem(position).getPintuan_user().size()) {
                    // The number of visible avatars equals the member count up to four. Five or
                    // more members show all four.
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

                // Every member adds a nickname followed by a comma, so members "A" and "B" give
                // "A,B,". Only the first four members get an avatar loaded, one per image view.
                for (int i = 0; i < getItem(position).getPintuan_user().size(); i++) {
                    strname += getItem(position).getPintuan_user().get(i).getNickname() + ",";
                    switch (i) {
                        case 0:
                            Glide.with(getContext())
                                    .load(""+getItem(position).getPintuan_user().get(i).getAvatar())
                                    .into(img_head1);
                            break;
                        case 1:
                            Glide.with(getContext())
                                    .load(""+getItem(position).getPintuan_user().get(i).getAvatar())
                                    .into(img_head2);
                            break;
                        case 2:
                            Glide.with(getContext())
                                    .load(""+getItem(position).getPintuan_user().get(i).getAvatar())
                                    .into(img_head3);
                            break;
                        case 3:
                            Glide.with(getContext())
                                    .load(""+getItem(position).getPintuan_user().get(i).getAvatar())
                                    .into(img_head4);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                img_head1.setVisibility(View.GONE);
                img_head2.setVisibility(View.GONE);
                img_head3.setVisibility(View.GONE);
                img_head4.setVisibility(View.GONE);
            }

            // Stays empty when the order has no members, which also clears text left over on a
            // recycled row.
            tv_names.setText("" + strname);

            try {
                // The remaining count and "人" go on the span that setForegroundColor colours red,
                // and appendLine ends it with a line break. If building the span throws, the catch
                // falls back to the plain prefix text.
                SpanUtils.with(tv_title)
                        .append("拼成还差")
                        .appendLine(getItem(position).getRemaining_people_number() +"人")
                        .setForegroundColor(Color.parseColor("#F00F0F"))
                        .create();
            } catch (Exception e) {
                tv_title.setText("拼成还差" + "");
                e.printStackTrace();
            }

            // A new listener is attached on each bind and captures this bind's position.
            tv_go_pinke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (operateCLickListener != null) {
                        operateCLickListener.goPinPinLe(position);
                    }
                }
            });
        }
    }
}
