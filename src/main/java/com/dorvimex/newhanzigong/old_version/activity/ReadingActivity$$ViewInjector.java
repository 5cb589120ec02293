/*
 * ButterKnife binder for ReadingActivity: inject looks up eight views by id and stores them in the
 * activity's package-private fields, and reset nulls those same fields again.
 */
package com.dorvimex.newhanzigong.old_version.activity;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvimex.newhanzigong.R;
import com.dorvimex.newhanzigong.old_version.lrc.LrcView;

public class ReadingActivity$$ViewInjector {
    /**
     * Every lookup uses findRequiredView, so a missing id fails during inject with the quoted
     * field name in the message instead of leaving a null field. In ReadingActivity the source is
     * the activity itself, passed by ButterKnife.inject(this).
     */
    public static void inject(ButterKnife.Finder finder, final ReadingActivity target, Object source) {
        target.mLrc = (LrcView) finder.findRequiredView(source, R.id.lrc, "field 'mLrc'");
        target.mIvPlay = (ImageView) finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'");
        target.mSeekbarPlay = (SeekBar) finder.findRequiredView(source, R.id.seekbar_play, "field 'mSeekbarPlay'");
        target.mTvCurrentTime = (TextView) finder.findRequiredView(source, R.id.tv_current_time, "field 'mTvCurrentTime'");
        target.mTvCountTime = (TextView) finder.findRequiredView(source, R.id.tv_count_time, "field 'mTvCountTime'");
        target.tv_name_title = (TextView) finder.findRequiredView(source, R.id.tv_name_title, "field 'tv_name_title'");
        target.img_back = (ImageView) finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
        target.img_bg = (ImageView) finder.findRequiredView(source, R.id.img_bg, "field 'img_bg'");
    }

    /**
     * Clears the same eight fields that inject sets, so the target no longer holds references to
     * the views.
     */
    public static void reset(ReadingActivity target) {
        target.mLrc = null;
        target.mIvPlay = null;
        target.mSeekbarPlay = null;
        target.mTvCurrentTime = null;
        target.mTvCountTime = null;
        target.tv_name_title = null;
        target.img_back = null;
        target.img_bg = null;
    }
}
