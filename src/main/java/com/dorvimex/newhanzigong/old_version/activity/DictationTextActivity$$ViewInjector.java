/*
 * Binds the view fields of DictationTextActivity. inject looks up thirteen views by layout id in
 * the given source through the ButterKnife finder and casts each one into its matching field.
 * reset sets those same fields back to null. The activity calls inject in onCreate before any of
 * these fields are used.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvimex.newhanzigong.R;

public class DictationTextActivity$$ViewInjector {
  /**
   * Every lookup is required, and each cast must match the view type in the layout; for example,
   * back_pre must be a LinearLayout and iv_cd an ImageView.
   */
  public static void inject(ButterKnife.Finder finder, final DictationTextActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_pre, "field 'mBackPre'");
    target.mBackPre = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_photo_btn, "field 'mEditPhotoBtn'");
    target.mEditPhotoBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_cd, "field 'mIvCd'");
    target.mIvCd = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_pinyin, "field 'mTvPinyin'");
    target.mTvPinyin = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bu, "field 'mTvBu'");
    target.mTvBu = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ci, "field 'mTvCi'");
    target.mTvCi = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time1, "field 'mTvTime1'");
    target.mTvTime1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_gou, "field 'mTvGou'");
    target.mTvGou = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_gou2, "field 'mTvGou2'");
    target.mTvGou2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_pre, "field 'mIvPre'");
    target.mIvPre = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'");
    target.mIvPlay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_next, "field 'mIvNext'");
    target.mIvNext = (ImageView) view;
  }

  /**
   * Clears only the injected references; the views that initView looks up by hand stay as they
   * are.
   */
  public static void reset(DictationTextActivity target) {
    target.mTvTitle = null;
    target.mBackPre = null;
    target.mEditPhotoBtn = null;
    target.mIvCd = null;
    target.mTvPinyin = null;
    target.mTvBu = null;
    target.mTvCi = null;
    target.mTvTime1 = null;
    target.mTvGou = null;
    target.mTvGou2 = null;
    target.mIvPre = null;
    target.mIvPlay = null;
    target.mIvNext = null;
  }
}
