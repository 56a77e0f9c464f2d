package com.dalvevan.magiclean.cleaning;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A dial: a ring in the dimmed colour, the share value/total of it in the full colour, starting at
 * the top and going clockwise, and the value with its unit in the centre.
 */
public class CircleDisplay extends View {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private int mColor = Color.rgb(0, 150, 136);
    private int mDimAlpha = 80;
    private float mValueWidthPercent = 50f;
    private float mStepSize = 1f;
    private int mFormatDigits = 0;
    private String mUnit = "";
    private boolean mTouchEnabled = true;
    private float mValue = 0f;
    private float mTotal = 100f;
    /** The part of the value shown so far: it runs from 0 to 1 while the dial animates. */
    private float mPhase = 1f;

    public CircleDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(24f);
        mAnimator.setDuration(1000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setAnimDuration(int millis) {
        mAnimator.setDuration(millis);
    }

    /** The ring's thickness, in percent of the radius. */
    public void setValueWidthPercent(float percent) {
        mValueWidthPercent = percent;
        invalidate();
    }

    /** The centre text's size, in sp. */
    public void setTextSize(float size) {
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    /** Decimals of the centre text. */
    public void setFormatDigits(int digits) {
        mFormatDigits = digits;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setUnit(String unit) {
        mUnit = unit;
        invalidate();
    }

    /** The centre text shows the value rounded to a multiple of this step. */
    public void setStepSize(float step) {
        mStepSize = step;
        invalidate();
    }

    /** Alpha, 0 to 255, of the ring's background. */
    public void setDimAlpha(int alpha) {
        mDimAlpha = alpha;
        invalidate();
    }

    public void showValue(float value, float total, boolean animated) {
        mValue = value;
        mTotal = total;
        if (animated) {
            mAnimator.start();
        } else {
            mAnimator.cancel();
            mPhase = 1f;
            invalidate();
        }
    }

    /** The centre text for the value shown so far. */
    String text() {
        float stepped = Math.round(mValue * mPhase / mStepSize) * mStepSize;
        return String.format("%." + mFormatDigits + "f", stepped) + mUnit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        float radius = Math.min(centreX, centreY);
        float thickness = radius * mValueWidthPercent / 100f;
        float middle = radius - thickness / 2f;
        mOval.set(centreX - middle, centreY - middle, centreX + middle, centreY + middle);
        mRingPaint.setStrokeWidth(thickness);
        mRingPaint.setColor(mColor);
        mRingPaint.setAlpha(mDimAlpha);
        canvas.drawOval(mOval, mRingPaint);
        mRingPaint.setAlpha(255);
        canvas.drawArc(mOval, 270f, 360f * mValue * mPhase / mTotal, false, mRingPaint);
        mTextPaint.setColor(mColor);
        canvas.drawText(text(), centreX, centreY - (mTextPaint.ascent() + mTextPaint.descent()) / 2f,
                mTextPaint);
    }
}
