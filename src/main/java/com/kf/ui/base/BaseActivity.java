/*
 * Base activity for screens that close on a slide gesture. onCreate hides the action bar, runs the
 * subclass hooks initView, initVariable and initListener in that order, then builds a
 * GestureDetector. dispatchTouchEvent feeds every touch to that detector before normal dispatch,
 * unless sliding is locked. A detected slide records its direction, and finish() uses that
 * direction for the exit animation.
 */
package com.kf.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.kf.core.action.gesture.OnSlideGestureListener;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.UiUtil;

public abstract class BaseActivity extends FragmentActivity {

    private String mLeftOrientation = "RIGHT";
    private GestureDetector gestureDetector;

    public boolean isLockSlide = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        LogUtil.d("BaseActivity onCreate");
        initView();
        initVariable();
        initListener();

        // The listener reports a direction string; storing it before finish() lets the overridden
        // finish() pick the matching exit animation.
        OnSlideGestureListener slideGestureListener = new OnSlideGestureListener(leftOrientation -> {
            mLeftOrientation = leftOrientation;
            finish();
        });
        gestureDetector = new GestureDetector(this, slideGestureListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The detector runs before super.dispatchTouchEvent, so it sees touches that child views
        // go on to consume.
        if (!isLockSlide) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏软件盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only touches that no view consumed reach here; with a focused view, the event result is
        // whether the keyboard was actually hidden.
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftInput(View ip) {
        if (null == ip)
            return;

        InputMethodManager imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);

        // A missing input service is treated as an error rather than ignored.
        if (null == imm) {
            throw new NullPointerException("InputMethodManager is null");
        }

        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(ip.getWindowToken(), 0);
        }
    }

    /**
     * 设置是否禁用滑动手势
     */
    public void setSlideGesture(boolean flag){
        // Passing true disables the slide-to-close gesture; false enables it again.
        isLockSlide = flag;
    }

    protected abstract void initView();

    protected abstract void initVariable();

    protected abstract void initListener();

    /**
     * 结束时按滑动方向设置退出动画
     */
    @Override
    public void finish() {
        // The animation is applied right after super.finish(), using the recorded slide direction,
        // which defaults to "RIGHT".
        super.finish();
        UiUtil.setActivityAnimation(this, mLeftOrientation);
    }


}
