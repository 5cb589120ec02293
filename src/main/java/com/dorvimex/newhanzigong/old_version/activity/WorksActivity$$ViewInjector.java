/*
 * Binds WorksActivity's views once its layout is set. inject looks up five views by id in the
 * source and stores them in the activity's package-visible fields. It also routes the clicks of
 * the three image views to the activity's onViewClicked. reset sets those fields back to null, and
 * neither static method keeps any state of its own.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvimex.newhanzigong.R;

public class WorksActivity$$ViewInjector {
    /**
     * 绑定
     *
     * @param finder 绑定器
     * @param target Activity
     * @param source 布局视图
     */
    public static void inject(final ButterKnife.Finder finder, final WorksActivity target, Object source) {
        View view;
        // findRequiredView does not hand back null when the id is absent from the layout; the
        // description string names the field and method the view is bound for.
        view = finder.findRequiredView(source, R.id.tv_unfabu, "field 'mTvUnfabu' and method 'onViewClicked'");
        target.mTvUnfabu = (ImageView) view;
        // All three click listeners forward to the same onViewClicked, which tells the views apart
        // by their id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_fabu, "field 'mTvFabu' and method 'onViewClicked'");
        target.mTvFabu = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views only need a field and get no click handler.
        target.mRecycleWorks = (RecyclerView) finder.findRequiredView(source, R.id.recycle_works, "field 'mRecycleWorks'");
        target.mSmartRefresh = (SmartRefreshLayout) finder.findRequiredView(source, R.id.smart_refresh, "field 'mSmartRefresh'");
        view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * 解绑
     *
     * @param target Activity
     */
    public static void reset(WorksActivity target) {

        target.mTvUnfabu = null;
        target.mTvFabu = null;
        target.mRecycleWorks = null;
        target.mSmartRefresh = null;
        target.img_back = null;
    }
}
