/*
 * Binds ReadyActivity's views from a lookup source: inject finds each view by resource id and
 * casts it into the matching activity field. For the four image buttons it also installs a click
 * listener that passes the clicked view to onViewClicked, where a switch on the id picks the
 * action. reset sets the same six fields back to null so the activity holds no view references
 * afterwards.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvimex.newhanzigong.R;

public class ReadyActivity$$ViewInjector {
  /**
   * Each findRequiredView call carries a description naming the field and method, so a missing id
   * fails with a message that points at the right binding.
   */
  public static void inject(ButterKnife.Finder finder, final ReadyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibtn_recoed, "field 'mIbtnRecoed' and method 'onViewClicked'");
    target.mIbtnRecoed = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_reading, "field 'mIvReading' and method 'onViewClicked'");
    target.mIvReading = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_ranking, "field 'mIvRanking' and method 'onViewClicked'");
    target.mIvRanking = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    // The two text views get fields only and no listener; ReadyActivity fills them from the server
    // reply.
    view = finder.findRequiredView(source, R.id.tv_lrc, "field 'tv_lrc'");
    target.tv_lrc = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name_title, "field 'tv_name_title'");
    target.tv_name_title = (android.widget.TextView) view;
  }

  public static void reset(ReadyActivity target) {
    target.mIbtnRecoed = null;
    target.mIvReading = null;
    target.mIvPlay = null;
    target.mIvRanking = null;
    target.tv_lrc = null;
    target.tv_name_title = null;
  }
}
