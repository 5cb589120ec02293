/*
 * Fills the home screen's top icon list. Each row gets a title, an image loaded through Glide and
 * an optional badge. The item's numeric type picks the badge: 0 hides it, 1 shows "热门" with a
 * swinging animation, and 2 shows "推荐" with a swinging and pulsing one. The two public animation
 * methods build repeating tween animations and start them on the badge view. Each start replaces
 * the animation currently on that view.
 */
package com.dorvimex.newhanzigong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.common.MyAdapter;
import com.dorvimex.newhanzigong.http.response.HomeFragmentBean;

/**
 *    desc   : 顶部导航图标列表
 */
public final class NavigationItemAdapter extends MyAdapter<HomeFragmentBean.DataBean.TopIconBean> {

    public NavigationItemAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tv_title =  findViewById(R.id.tv_title);
        private ImageView img_cover =  findViewById(R.id.img_cover);
        private TextView tv_hot =  findViewById(R.id.tv_hot);

        ViewHolder() {
            super(R.layout.navigation_item_layout);
        }

        @Override
        public void onBindView(int position) {
            tv_title.setText("" + getItem(position).getTitle());
            Glide.with(getContext()).load("" + getItem(position).getIcon_img()).into(img_cover);

            // Types other than 0, 1 and 2 leave the badge's visibility and text unchanged, which
            // on a recycled row means whatever the previous item set.
            switch (getItem(position).getType()) {
                case 0:
                    // 无
                    tv_hot.setVisibility(View.GONE);
                    break;
                case 1:
                    // 热门
                    tv_hot.setVisibility(View.VISIBLE);
                    tv_hot.setText("热门");
                    executeAllAnimations2(tv_hot);
                    break;
                case  2:
                    // 推荐
                    tv_hot.setVisibility(View.VISIBLE);
                    tv_hot.setText("推荐");
                    executeAllAnimations(tv_hot);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 摇摇晃晃并缩放的补间动画
     * @param tv_hot 执行动画的控件
     */
    public void executeAllAnimations(View tv_hot) {

        // Passing true makes both child animations share the set's interpolator.
        AnimationSet set1 = new AnimationSet( true );

        // Swings between -5 and 5 degrees around a pivot at 10% of the view's width on its top
        // edge. With a 400 ms duration and reverse repeat, one left-right-left cycle takes 800 ms,
        // and it never ends on its own.
        RotateAnimation r = new RotateAnimation( -5, 5,
                Animation.RELATIVE_TO_SELF, 0.1f, Animation.
                RELATIVE_TO_SELF, 0.0f );
        r.setDuration( 400 );
        r.setRepeatMode( Animation.REVERSE );
        r.setRepeatCount( Animation.INFINITE );

        // Grows from half size to full size around the view's centre over 3 s, then shrinks back,
        // looping forever alongside the swing.
        ScaleAnimation anim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(3000);
        anim.setRepeatMode( Animation.REVERSE );
        anim.setRepeatCount( Animation.INFINITE );

        set1.addAnimation( r );
        set1.addAnimation(anim);

        tv_hot.startAnimation( set1 );
    }

    /**
     * Builds the same endless swing as executeAllAnimations but without the scaling, for the "热门"
     * badge.
     */
    public void executeAllAnimations2(View tv_hot) {

        AnimationSet set1 = new AnimationSet( true );

        RotateAnimation r = new RotateAnimation( -5, 5,
                Animation.RELATIVE_TO_SELF, 0.1f, Animation.
                RELATIVE_TO_SELF, 0.0f );
        r.setDuration( 400 );
        r.setRepeatMode( Animation.REVERSE );
        r.setRepeatCount( Animation.INFINITE );

        set1.addAnimation( r );

        tv_hot.startAnimation( set1 );
    }

}
