/*
 * Binds the views of ReadDetailActivity to its fields and clears them again. inject looks up 19
 * views by id in source, casts each to its field's type and stores it on the target. Seven of
 * those views, the back, play, avatar, comment, like, record and share controls, also get a click
 * listener that forwards to the activity's single onViewClicked handler. reset sets the same 19
 * fields back to null.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvimex.newhanzigong.R;

/**
 * Injector for com.dorvimex.newhanzigong.old_version.activity.ReadDetailActivity
 */
public class ReadDetailActivity$$ViewInjector {
  /**
   * Views are looked up in source, so this must run after the layout holding these ids has been
   * set; ReadDetailActivity calls it right after setContentView. findRequiredView fails instead of
   * returning null when an id is absent, and the description string names the field and method for
   * that error message.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvimex.newhanzigong.old_version.activity.ReadDetailActivity target, Object source) {
    View view;      
    // One local is reused for every lookup, so each cast and listener below applies only to the
    // view found just before it.
    view = finder.findRequiredView(source, R.id.img_bg , "field 'img_bg'");
    target.img_bg = (android.widget.ImageView)view;
    
    view = finder.findRequiredView(source, R.id.tv_name_title , "field 'tv_name_title'");
    target.tv_name_title = (android.widget.TextView)view;
    
    view = finder.findRequiredView(source, R.id.img_back , "field 'img_back' and method 'onViewClicked'");
    target.img_back = (android.widget.ImageView)view;
    // The listener passes the clicked view on unchanged, so onViewClicked can tell the seven bound
    // controls apart by their ids.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lrc , "field 'mLrc'");
    // The layout must declare a LrcView under this id; any other view class makes this cast throw
    // while inject runs.
    target.mLrc = (com.dorvimex.newhanzigong.old_version.lrc.LrcView)view;
    
    view = finder.findRequiredView(source, R.id.iv_play , "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = (android.widget.ImageView)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.seekbar_play , "field 'mSeekbarPlay'");
    target.mSeekbarPlay = (android.widget.SeekBar)view;
    
    view = finder.findRequiredView(source, R.id.tv_current_time , "field 'mTvCurrentTime'");
    target.mTvCurrentTime = (android.widget.TextView)view;
    
    view = finder.findRequiredView(source, R.id.tv_count_time , "field 'mTvCountTime'");
    target.mTvCountTime = (android.widget.TextView)view;
    
    view = finder.findRequiredView(source, R.id.circle_icon , "field 'mCircleIcon' and method 'onViewClicked'");
    // The avatar image is clickable too, so the same onViewClicked switch also needs a case for
    // circle_icon.
    target.mCircleIcon = (com.dorvimex.newhanzigong.old_version.view.CircleImageView)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name , "field 'mTvName'");
    target.mTvName = (android.widget.TextView)view;
    
    view = finder.findRequiredView(source, R.id.btn_diss , "field 'mBtnDiss' and method 'onViewClicked'");
    target.mBtnDiss = (android.widget.Button)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dissnumber , "field 'mTvDissnumber'");
    target.mTvDissnumber = (android.widget.TextView)view;
    
    view = finder.findRequiredView(source, R.id.btn_star , "field 'mBtnStar' and method 'onViewClicked'");
    target.mBtnStar = (android.widget.Button)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_goodnumber , "field 'mTvGoodnumber'");
    target.mTvGoodnumber = (android.widget.TextView)view;
    
    view = finder.findRequiredView(source, R.id.btn_record , "field 'mBtnRecord' and method 'onViewClicked'");
    target.mBtnRecord = (android.widget.Button)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fraction , "field 'mTvFraction'");
    target.mTvFraction = (android.widget.TextView)view;
    
    view = finder.findRequiredView(source, R.id.animation_view , "field 'mAnimationView'");
    // The like animation view is only bound here; its visibility, scale and progress are all
    // driven by the activity.
    target.mAnimationView = (com.airbnb.lottie.LottieAnimationView)view;
    
    view = finder.findRequiredView(source, R.id.btn_share , "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = (android.widget.Button)view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_share , "field 'mTvShare'");
    target.mTvShare = (android.widget.TextView)view;
    
  }

  /**
   * Only the 19 view fields are nulled. The click listeners set in inject stay attached to their
   * views, and the views themselves are not touched.
   */
  public static void reset(com.dorvimex.newhanzigong.old_version.activity.ReadDetailActivity target) {
    target.img_bg = null;
    target.tv_name_title = null;
    target.img_back = null;
    target.mLrc = null;
    target.mIvPlay = null;
    target.mSeekbarPlay = null;
    target.mTvCurrentTime = null;
    target.mTvCountTime = null;
    target.mCircleIcon = null;
    target.mTvName = null;
    target.mBtnDiss = null;
    target.mTvDissnumber = null;
    target.mBtnStar = null;
    target.mTvGoodnumber = null;
    target.mBtnRecord = null;
    target.mTvFraction = null;
    target.mAnimationView = null;
    target.mBtnShare = null;
    target.mTvShare = null;
    
  }
}
