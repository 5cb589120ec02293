/*
 * Binds RankingActivity's layout views to its fields and wires up its clickable views. inject
 * looks up each view by resource id through the finder, casts it to the field's type and stores it
 * on the target. The back button and the three podium images also get a click listener that
 * forwards to the target's onViewClicked, which tells them apart by view id. reset sets every
 * bound field back to null, so inject must run after the layout is set and before any field is
 * used.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvimex.newhanzigong.R;

/**
 * 将所有控件初始化对象
 */
public class RankingActivity$$ViewInjector {
    /**
     * Each lookup is required: the finder fails when source has no view with that id, and the
     * quoted text names the field and method for that error. The cast must match the view type in
     * the layout, or a ClassCastException follows.
     */
    public static void inject(ButterKnife.Finder finder, final RankingActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = (ImageView) view;

        // All four click listeners pass on the clicked view itself, so one handler serves them all
        // by switching on its id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onViewClicked(view);
            }
        });

        // The RecyclerView gets its layout manager and adapter later, in the activity's initData
        // and getData.
        view = finder.findRequiredView(source, R.id.recycle_ranking, "field 'mRecycleRanking'");
        target.mRecycleRanking = (RecyclerView) view;

        view = finder.findRequiredView(source, R.id.iv_top1, "field 'mIvTop1' and method 'onViewClicked'");
        target.mIvTop1 = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_top3, "field 'mIvTop3' and method 'onViewClicked'");
        target.mIvTop3 = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_top2, "field 'mIvTop2' and method 'onViewClicked'");
        target.mIvTop2 = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_top1, "field 'mTvTop1'");
        target.mTvTop1 = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_top2, "field 'mTvTop2'");
        target.mTvTop2 = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_top3, "field 'mTvTop3'");
        target.mTvTop3 = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_myranking, "field 'mTvMyranking'");
        target.mTvMyranking = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
        target.mTvTop = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_fraction, "field 'mTvFraction'");
        target.mTvFraction = (TextView) view;

        view = finder.findRequiredView(source, R.id.smart_refresh, "field 'mSmartRefresh'");
        target.mSmartRefresh = (SmartRefreshLayout) view;

        view = finder.findRequiredView(source, R.id.tv_fraction1, "field 'mTvFraction1'");
        target.mTvFraction1 = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_fraction2, "field 'mTvFraction2'");
        target.mTvFraction2 = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_fraction3, "field 'mTvFraction3'");
        target.mTvFraction3 = (TextView) view;
    }

    /**
     * Clears the same fifteen fields that inject fills, dropping the activity's references to the
     * views; the click listeners set on the views are not removed.
     */
    public static void reset(RankingActivity target) {
        target.img_back = null;
        target.mRecycleRanking = null;
        target.mIvTop1 = null;
        target.mIvTop3 = null;
        target.mIvTop2 = null;
        target.mTvTop1 = null;
        target.mTvTop2 = null;
        target.mTvTop3 = null;
        target.mTvMyranking = null;
        target.mTvTop = null;
        target.mTvFraction = null;
        target.mSmartRefresh = null;
        target.mTvFraction1 = null;
        target.mTvFraction2 = null;
        target.mTvFraction3 = null;
    }

}
