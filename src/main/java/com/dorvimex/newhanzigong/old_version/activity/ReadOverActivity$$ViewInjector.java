/*
 * Copies the views of the read-along result layout into ReadOverActivity's fields and routes
 * clicks on five of them (play, delete, post, download, back) to the activity's single
 * onViewClicked method. inject must run after the content view is set, and reset clears the same
 * fields again.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.view.CountNumberView;

public class ReadOverActivity$$ViewInjector {
  /**
   * Each findRequiredView call looks up one id in source and fails with an exception naming the
   * given field if the id is absent. The cast that follows also fails if the layout holds a view
   * of another type.
   */
  public static void inject(ButterKnife.Finder finder, final ReadOverActivity target, Object source) {
    target.mLrc = (TextView) finder.findRequiredView(source, R.id.lrc, "field 'mLrc'");
    // Where a view is both stored and clickable, it is kept in the local view so one lookup serves
    // both the field and the listener.
    View view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = (ImageView) view;
    // The listener only forwards the clicked view, so onViewClicked must tell the buttons apart by
    // view id.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSeekbarPlay = (SeekBar) finder.findRequiredView(source, R.id.seekbar_play, "field 'mSeekbarPlay'");
    target.mTvCurrentTime = (TextView) finder.findRequiredView(source, R.id.tv_current_time, "field 'mTvCurrentTime'");
    target.mTvCountTime = (TextView) finder.findRequiredView(source, R.id.tv_count_time, "field 'mTvCountTime'");
    // The two score digits are CountNumberView instances, while the third score view is a plain
    // Button.
    target.mBtnFraction1 = (CountNumberView) finder.findRequiredView(source, R.id.btn_fraction1, "field 'mBtnFraction1'");
    target.mBtnFraction2 = (CountNumberView) finder.findRequiredView(source, R.id.btn_fraction2, "field 'mBtnFraction2'");
    target.mBtnFraction3 = (Button) finder.findRequiredView(source, R.id.btn_fraction3, "field 'mBtnFraction3'");
    target.mTvNumber = (TextView) finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    // The view with id iv_delete is stored as a TextView, so the layout must declare a TextView or
    // a subclass there.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_post, "field 'mIvPost' and method 'onViewClicked'");
    target.mIvPost = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_download, "field 'mTvDownload' and method 'onViewClicked'");
    target.mTvDownload = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvNoshow = (TextView) finder.findRequiredView(source, R.id.tv_noshow, "field 'mTvNoshow'");
    target.mTvNoshow2 = (TextView) finder.findRequiredView(source, R.id.tv_noshow2, "field 'mTvNoshow2'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_body_title = (TextView) finder.findRequiredView(source, R.id.tv_body_title, "field 'tv_body_title'");
  }

  /**
   * Sets every field that inject filled back to null. Click listeners already set on the views are
   * left in place.
   */
  public static void reset(ReadOverActivity target) {
    target.mLrc = null;
    target.mIvPlay = null;
    target.mSeekbarPlay = null;
    target.mTvCurrentTime = null;
    target.mTvCountTime = null;
    target.mBtnFraction1 = null;
    target.mBtnFraction2 = null;
    target.mBtnFraction3 = null;
    target.mTvNumber = null;
    target.mIvDelete = null;
    target.mIvPost = null;
    target.mTvDownload = null;
    target.mTvNoshow = null;
    target.mTvNoshow2 = null;
    target.img_back = null;
    target.tv_body_title = null;
  }
}
