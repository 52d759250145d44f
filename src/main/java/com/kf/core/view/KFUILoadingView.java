/*
 * Draws a square spinner of 12 round-capped strokes spaced 30 degrees apart, fading from nearly
 * clear to opaque around the circle, and turns it in 30 degree steps. A ValueAnimator writes an
 * integer step into mAnimateValue and invalidates, and onDraw rotates the whole pattern by that
 * step times 30. Attaching or showing the view starts the animator; detaching or hiding it stops
 * and discards it, so the next start builds a new one. Size defaults to 70 pixels and color to
 * white.
 */
package com.kf.core.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class KFUILoadingView extends View {

    /**
     * 12 lines times 30 degrees makes one full circle.
     */
    private static final int LINE_COUNT = 12;
    private static final int DEGREE_PER_LINE = 30;
    private Paint mPaint;
    private int mSize;
    private int mPaintColor;
    private ValueAnimator mAnimator;
    /**
     * Current step, 0 to 12, set by the update listener and read by onDraw.
     */
    private int mAnimateValue = 0;

    public KFUILoadingView(Context context) {
        super(context);
        initLoadingView(70, Color.WHITE);
    }

    public KFUILoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLoadingView(70, Color.WHITE);
    }

    public KFUILoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoadingView(70, Color.WHITE);
    }

    /**
     * Public so callers can reset size and color after construction; it builds a new Paint but
     * neither lays out nor redraws.
     */
    public void initLoadingView(int size, int color) {
        mSize = size;
        mPaintColor = color;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(mPaintColor);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int paintColor) {
        mPaintColor = paintColor;
        mPaint.setColor(mPaintColor);
        invalidate();
    }

    public void setSize(int size) {
        mSize = size;
        // requestLayout makes onMeasure run again with the new size.
        requestLayout();
    }

    public void start() {
        if (mAnimator == null) {
            // Values 0 to 11 map to rotations of 0 to 330 degrees in onDraw, each for an equal share
            // of the 600ms cycle; 12, a full turn, comes only at its end.
            mAnimator = ValueAnimator.ofInt(0, LINE_COUNT);
            mAnimator.addUpdateListener(mUpdateListener);
            mAnimator.setDuration(600);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.start();
        } else if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.removeUpdateListener(mUpdateListener);
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            // Dropping the reference makes the next start create a fresh animator with the
            // listener attached again.
            mAnimator = null;
        }
    }

    private void drawLoading(Canvas canvas, int rotateDegrees) {
        // Width and length come from integer division; at the default size of 70 they are 5 and 11
        // pixels.
        int lineWidth = mSize / LINE_COUNT;
        int lineLength = mSize / 6;

        mPaint.setStrokeWidth(lineWidth);
        //顺时针旋转画布
        canvas.rotate(rotateDegrees, mSize / 2, mSize / 2);

        //坐标系移到画布中心
        canvas.translate(mSize / 2, mSize / 2);
        float alpha;

        for (int i = 0; i < LINE_COUNT; i++) {
            canvas.rotate(DEGREE_PER_LINE);
            // Alpha rises with i: 255 divided by 12 gives 21 for the first line and 255 for the
            // last, so the last line is opaque and the tail fades.
            alpha = (i + 1) * 255 / (LINE_COUNT + 0f);
            mPaint.setAlpha((int) alpha);

            //每个轮次都从rotateDegrees的基础上再顺时针旋转30度，并且透明度要递减
            //+ lineWidth / 2 是为了让绘制的线条全部在画布内部（除去最中心的一个像素）
            canvas.translate(0, -mSize / 2 + lineWidth / 2);
            // Draws from the outer edge toward the center, lineLength pixels long; at size 70 the
            // start is 33 pixels above the center.
            canvas.drawLine(0, 0, 0, lineLength, mPaint);
            canvas.translate(0, mSize / 2 - lineWidth / 2);

        }
    }

    private ValueAnimator.AnimatorUpdateListener mUpdateListener
            = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // ofInt values arrive boxed as Integer, so the cast unboxes them to an int step.
            mAnimateValue = (int) animation.getAnimatedValue();
            invalidate();
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view is always mSize square, whatever the parent
        // asks.
        setMeasuredDimension(mSize, mSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The layer and restoreToCount undo the rotate and translate calls, so each frame starts
        // from an untransformed canvas.
        final int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        drawLoading(canvas, DEGREE_PER_LINE * mAnimateValue);
        canvas.restoreToCount(sc);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than VISIBLE, INVISIBLE and GONE alike, stops and drops the animator.
        if (visibility == VISIBLE) {
            start();
        } else {
            stop();
        }
    }
}
