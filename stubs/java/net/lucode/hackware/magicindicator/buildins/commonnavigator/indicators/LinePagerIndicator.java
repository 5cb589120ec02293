// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators): a (rounded) line under the selected title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** Line as wide as the title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** Line as wide as the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** Line of lineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<Integer> mColors;
    private List<PositionData> mPositions;
    private int mPosition;
    private float mOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    private float left(PositionData p) {
        if (mMode == MODE_EXACTLY) return p.horizontalCenter() - mLineWidth / 2;
        return mMode == MODE_WRAP_CONTENT ? p.mContentLeft : p.mLeft;
    }

    private float right(PositionData p) {
        if (mMode == MODE_EXACTLY) return p.horizontalCenter() + mLineWidth / 2;
        return mMode == MODE_WRAP_CONTENT ? p.mContentRight : p.mRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositions == null || mPositions.isEmpty()) return;
        PositionData current = mPositions.get(Math.min(mPosition, mPositions.size() - 1));
        PositionData next = mPositions.get(Math.min(mPosition + 1, mPositions.size() - 1));
        mRect.left = left(current) + (left(next) - left(current)) * mStartInterpolator.getInterpolation(mOffset);
        mRect.right = right(current) + (right(next) - right(current)) * mEndInterpolator.getInterpolation(mOffset);
        mRect.bottom = getHeight();
        mRect.top = getHeight() - mLineHeight;
        // Each page gets its colour as is, taken round-robin from the list. MagicIndicator's
        // indicator instead blends from the current page's colour to the next page's as the scroll
        // offset grows.
        mPaint.setColor(mColors == null || mColors.isEmpty() ? 0xFF000000 : mColors.get(mPosition % mColors.size()));
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        // Any int is kept here, and a value other than the three modes draws like MODE_MATCH_EDGE;
        // MagicIndicator's setMode throws IllegalArgumentException for such a value.
        mMode = mode;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public Interpolator getStartInterpolator() {
        return mStartInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return mEndInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    /** One colour per page, repeating. */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
