/*
 * Turns horizontal fling gestures into "RIGHT" or "LEFT" slide callbacks on the listener given at
 * construction. Every other gesture callback does nothing and returns false. A fling counts only
 * when both events exist and both the travel and the horizontal speed exceed 150, so short or slow
 * swipes are ignored.
 */
package com.kf.core.action.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.kf.core.interf.ISlideListener;

public class OnSlideGestureListener implements GestureDetector.OnGestureListener {

    private ISlideListener mISlideListener;

    public OnSlideGestureListener(ISlideListener listener) {
        mISlideListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 左右滑动的最小距离
        int SLIDE_DISTANCE = 150;
        if (e1 != null && e2 != null) {
            // A positive x means the finger moved right. For example, a down at 100 and an up at
            // 300 give 200, which reports RIGHT if the speed is also above 150.
            float x = e2.getX() - e1.getX();
            // 由左向右滑动
            if (x > SLIDE_DISTANCE && Math.abs(velocityX) > SLIDE_DISTANCE) {
                mISlideListener.onSlide("RIGHT");
            } else if (e1.getX() - e2.getX() > SLIDE_DISTANCE && Math.abs(velocityX) > SLIDE_DISTANCE) {
                // 由右向左滑动
                mISlideListener.onSlide("LEFT");
            }
        }
        // The fling is left unconsumed whether or not a slide was reported.
        return false;
    }

}
