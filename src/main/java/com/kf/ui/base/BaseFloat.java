/*
 * Manages a draggable floating logo shown in its own WindowManager window, which can expand into a
 * left- or right-side menu view; subclasses supply the three views and the shrink, open and close
 * animations. A single touch listener on all three views handles the gestures: a press records
 * positions and restores the logo size, a move drags the window, and a lift either snaps the logo
 * to the nearer edge with a ValueAnimator or, for a tap, toggles the menu. A 2-second
 * CountDownTimer shrinks the idle logo against its edge and is cancelled while the menu is open or
 * a press starts. The visible, destroyed and top flags are static, so every instance shares them,
 * while the docked side and Y position are kept through PreferenceUtil.
 */
package com.kf.ui.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kf.core.KFChannelSDK;
import com.kf.core.interf.UnionCallBack;
import com.kf.core.res.UIManager;
import com.kf.core.user.usercenter.widget.FloatFactory;
import com.kf.core.utils.ClickUtil;
import com.kf.core.utils.LogUtil;
import com.kf.core.utils.PreferenceUtil;
import com.kf.core.utils.UiUtil;

/**
 * 悬浮窗
 */

public abstract class BaseFloat {

    /**
     * For Activity contexts this is the activity's own window manager, otherwise the system one;
     * every add, remove and layout update of the three views goes through it.
     */
    private WindowManager wManager;
    /**
     * One params object is shared by the logo and both menu views, so the position carries over
     * when the views are swapped.
     */
    private WindowManager.LayoutParams wmParams;

    /**
     * Holds any Context; whether it is an Activity decides the window type in initFloatWindow.
     */
    private Context mActivity;
    private View logoView;
    private View leftView;
    private View rightView;
    /**
     * Static, so shared by all instances; true from a successful addView in show() until
     * dismiss().
     */
    private static boolean isVisibility;
    /**
     * Static; set by dismiss() and cleared by show(). The closeFloat callback checks it so that a
     * menu finishing its close after dismiss does not add the logo back.
     */
    private static boolean isDestroy;
    /**
     * Static; set in openFloat when the menu would reach above the top, so closeFloat puts the
     * logo at half the menu height instead of the saved offset.
     */
    private static boolean isTop;

    private int mScreenWidth;
    /**
     * Public static and rewritten by initFloatWindow, floatEventUp and show, so readers see the
     * height measured most recently by any instance.
     */
    public static int mScreenHeight;
    private int mOffsetToBottom = 0;
    private int mOffsetToTop;
    /**
     * Main-looper handler, so animator updates post their position steps to the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Interpolator mLinearInterpolator = new LinearInterpolator();

    private int mDefaultLocation;
    /**
     * The side the logo is docked to, LEFT or RIGHT. floatEventUp recomputes it from where the
     * finger lifts, and it selects the menu view and the shrink direction.
     */
    private int mHintLocation;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    private CountDownTimer mHideTimer;

    /**
     * Per-frame shift in pixels, taken from the animator and applied by checkPosition.
     */
    private int mResetLocationValue;

    private static final String HINT_LOCATION = "hintLocation";
    /**
     * openFloat stores 0 here at setup, dismiss stores the Y position, and show reads it back.
     */
    public static final String LOCATION_Y = "locationY";


    /**
     * Screen coordinates of the press; the move and lift thresholds are measured from here.
     */
    private float mXDownInScreen;
    private float mYDownInScreen;

    private float mXInScreen;
    private float mYInScreen;

    /**
     * Touch offset inside the view, which keeps the same point of the logo under the finger while
     * dragging.
     */
    private float mXInView;
    private float mYinview;

    /**
     * True while position updates run; it blocks the idle shrink and the menu toggle.
     */
    private boolean isDraging = false;
    private boolean isApplicationDialog = false;

    /**
     * Cleared by either button of the tips dialog; after that, moves past the 10px check return
     * false.
     */
    private boolean isShouldShow = true;

    protected boolean isApplicationDialog(){
        return isApplicationDialog;
    }

    /**
     * Order matters: the window params and screen size come first, the timer must exist before the
     * views get the touch listener that uses it, and then the views are built.
     */
    private BaseFloat(Context context) {
        this.mActivity = context;
        this.mHintLocation = mDefaultLocation = LEFT;
        initFloatWindow();
        initTimer();
        initFloatView();

        mOffsetToTop = UiUtil.getStatusBarHeight(mActivity);
    }

    public Context getContext() {
        return mActivity;
    }

    /**
     * Subclasses enter here; the given side replaces the LEFT default set by the private
     * constructor.
     */
    protected BaseFloat(Context context, int location) {
        this(context);
        this.mHintLocation = mDefaultLocation = location;
    }

    private void initFloatView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);

        // The subclass builds all three views; only the logo is checked for null, but the left and
        // right views are used right after.
        logoView = getLogoView(inflater, mActivity);
        leftView = getLeftView(inflater, mActivity);
        rightView = getRightView(inflater, mActivity);

        if (logoView == null) {
            throw new IllegalArgumentException("Must impl GetViewCallback or impl " + getClass().getSimpleName() + "and make getLogoView()" + " not return null !");
        }


        // All three views share one listener, so the menu views also receive move and outside
        // events.
        logoView.setOnTouchListener(touchListener);
        leftView.setOnTouchListener(touchListener);
        rightView.setOnTouchListener(touchListener);
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
                LogUtil.d("点击外部");
            }

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    floatEventDown(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    floatEventMove(event);

                    // While the finger stays within 10px on either axis, the move is consumed
                    // without showing the tips; for example, 50px right with 5px down still
                    // returns here.
                    if (Math.abs(mXInScreen - mXDownInScreen) <= 10 || Math.abs(mYInScreen - mYDownInScreen) <= 10) {
                        return true;
                    }

                    if (!isShouldShow) {
                        return false;
                    }

                    // The first real drag shows the tips dialog once; isInit blocks repeats until
                    // a dialog button clears it.
                    cancelTips();
                    isInit = true;
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a lift on the logo snaps or toggles; lifts on the menu views are
                    // ignored.
                    if (v.getId() == logoView.getId()) {
                        floatEventUp();
                    }
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    // FLAG_WATCH_OUTSIDE_TOUCH delivers taps outside the window, and those
                    // collapse an open menu.
                    closeFloat();
                    break;
            }
            return true;
        }
    };

    private void initTimer() {
        // Runs for 2000ms with 10ms ticks; each tick cancels the timer if the menu is open, so
        // opening mid-countdown stops the shrink.
        mHideTimer = new CountDownTimer(2000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isExpaned) {
                    mHideTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (isExpaned) {
                    mHideTimer.cancel();
                    return;
                }

                // Shrinks toward the docked side only when no drag or snap animation is running.
                if (!isDraging) {
                    if (mHintLocation == LEFT) {
                        shrinkLeftLogoView(logoView);
                    } else {
                        shrinkRightLogoView(logoView);
                    }
                }
            }
        };
    }

    private void initFloatWindow() {
        wmParams = new WindowManager.LayoutParams();

        // An Activity context gets an in-app window tied to that activity; any other context needs
        // one of the system overlay types below.
        if (mActivity instanceof Activity) {
            wManager = ((Activity) mActivity).getWindowManager();
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            isApplicationDialog = true;
        } else {
            wManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // API 26 and above use TYPE_APPLICATION_OVERLAY, API 24 and 25 TYPE_PHONE, API 19 to
                // 23 TYPE_TOAST, and older versions TYPE_PHONE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }

            isApplicationDialog = false;
        }

        // The screen size is measured once here and measured again in floatEventUp and show.
        mScreenWidth = wManager.getDefaultDisplay().getWidth();
        mScreenHeight = wManager.getDefaultDisplay().getHeight();

        wmParams.format = PixelFormat.RGBA_8888;
        // 设置gravity(重力)
        wmParams.gravity = Gravity.START | Gravity.TOP;
        // Not focusable, so keys and the soft keyboard stay with the app underneath; outside
        // touches arrive as ACTION_OUTSIDE.
        wmParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // 设置位置及宽高 (以像素为单位)
        this.wmParams.x = 0;
        // Starts at mid-height; show() replaces this with the saved or centred Y.
        this.wmParams.y = mScreenHeight / 2;
        wmParams.alpha = 1.0F;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Stores 0 (LEFT's value) as the Y, so show() falls back to the screen centre unless
        // dismiss() saved a Y in between.
        PreferenceUtil.putInt(mActivity, LOCATION_Y, LEFT);

    }

    protected abstract View getLeftView(LayoutInflater inflater, Context context);

    protected abstract View getRightView(LayoutInflater inflater, Context context);

    protected abstract View getLogoView(LayoutInflater inflater, Context context);

    private boolean isExpaned = false;
    private boolean isInit = false;

    private void floatEventDown(MotionEvent event) {
        isDraging = false;
        mHideTimer.cancel();

        // When FloatFactory.isHasGameActivity is set, the icon is reset to 50dp with the
        // kf_float_logo drawable before the size is restored.
        if (FloatFactory.isHasGameActivity) {
            ImageView iv = logoView.findViewById(UIManager.getID(mActivity, "pj_float_view_icon_imageView"));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(UIManager.dip2px(mActivity, 50), UIManager.dip2px(mActivity, 50));
            iv.setLayoutParams(lp);
            iv.setImageResource(UIManager.getDrawable(mActivity, "kf_float_logo"));
        }
        // Undoes any shrink, so the logo is full size while touched.
        resetLogoViewSize(mHintLocation, logoView);

        // 获取相对View的坐标，即以此View左上角为原点
        mXInView = event.getX();
        mYinview = event.getY();

        // Both the press point and the current point reset here, so move and lift deltas are
        // measured from this press.
        mXDownInScreen = event.getRawX();
        mYDownInScreen = event.getRawY();

        mXInScreen = event.getRawX();
        mYInScreen = event.getRawY();
    }

    /**
     * 移动悬浮窗
     *
     * @param event 触摸事件
     */
    private void floatEventMove(MotionEvent event) {
        // While the menu is open, moves are ignored and the window stays where it is.
        if (isExpaned) {
            return;
        }

        // 更新浮动窗口位置参数
        mXInScreen = event.getRawX();
        mYInScreen = event.getRawY();

        // Both axes are compared with a quarter of the logo width; for example, an 80px logo must
        // move more than 20px before the window follows.
        if (!(Math.abs(mXInScreen - mXDownInScreen) > logoView.getWidth() / 4f) && !(Math.abs(mYInScreen - mYDownInScreen) > logoView.getWidth() / 4f)) {
            isDraging = false;
            return;
        }

        // 获取相对手机屏幕（左上角）的XY坐标
        wmParams.x = (int) (mXInScreen - mXInView);
        wmParams.y = (int) (mYInScreen - mYinview) - logoView.getHeight() / 2;

        updateViewPosition();
    }

    private ValueAnimator valueAnimator = null;

    /**
     * Runs on the main thread for each animation frame, marking a drag and stepping the position.
     */
    private Runnable updatePositionRunnable = () -> {
        isDraging = true;
        checkPosition();
    };

    /**
     * 手指抬起：拖动后贴边移动，点击则展开或收起菜单
     */
    private void floatEventUp() {

        // The nearer half picks the side; for example, with a width of 1080, lifting at x=600
        // docks RIGHT.
        if (mXInScreen < mScreenWidth / 2f) {
            mHintLocation = LEFT;
        } else {
            mHintLocation = RIGHT;
        }

        // A 1-second linear animator whose animated value becomes the per-frame step in
        // mResetLocationValue.
        valueAnimator = ValueAnimator.ofInt(64);
        valueAnimator.setInterpolator(mLinearInterpolator);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(animation -> {
            mResetLocationValue = (Integer) animation.getAnimatedValue();
            mHandler.post(updatePositionRunnable);
        });

        //更新一下屏幕宽高
        mScreenWidth = wManager.getDefaultDisplay().getWidth();
        mScreenHeight = wManager.getDefaultDisplay().getHeight();

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clamps x into 0..width, pushes the layout, clears the drag flag and restarts the
                // 2-second idle timer.
                if (wmParams.x < 0) {
                    wmParams.x = 0;
                } else if (Math.abs(wmParams.x) > mScreenWidth) {
                    wmParams.x = mScreenWidth;
                }
                // 同步浮动窗口位置
                updateViewPosition();

                isDraging = false;
                mHideTimer.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (wmParams.x < 0) {
                    wmParams.x = 0;
                } else if (Math.abs(wmParams.x) > mScreenWidth) {
                    wmParams.x = mScreenWidth;
                }
                // 同步浮动窗口位置
                updateViewPosition();

                isDraging = false;
                mHideTimer.start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The snap animation starts on every lift, taps included.
        if (!valueAnimator.isRunning()) {
            valueAnimator.start();
        }

        // Drag versus tap: moving more than a fifth of the logo width or height counts as a drag
        // and does not toggle the menu; for a 100x100 logo, 21px is a drag and 15px is a tap.
        if (Math.abs(mXInScreen - mXDownInScreen) > logoView.getWidth() / 5f || Math.abs(mYInScreen - mYDownInScreen) > logoView.getHeight() / 5f) {
            isDraging = false;
            return;
        }

        openOrCloseMenu();
    }


    /**
     * Builds and shows the tips dialog, unless one is already pending.
     */
    private void cancelTips() {
        if (isInit) {
            return;
        }
        Dialog dialog = new BaseDialog(mActivity, UIManager.getLayout(mActivity, "kf_dialog_cancel_area"));
        // Not cancelable, so the user must press one of the two buttons.
        dialog.setCancelable(false);
        Button show_tips = dialog.findViewById(UIManager.getID(mActivity, "kf_show_tips"));
        Button cancel_tips = dialog.findViewById(UIManager.getID(mActivity, "kf_cancel_tips"));
        ImageView iv_tips = dialog.findViewById(UIManager.getID(mActivity, "kf_tips"));

        TextView tips_tv = dialog.findViewById(UIManager.getID(mActivity, "kf_tips_tv"));
        tips_tv.setText(Html.fromHtml("\t\t\t" + "您可按照个人习惯自行" + "<font color='#FF0000'>" + "隐藏" + "</font>悬浮按钮," + "<font color='#FF0000'>" + "摇一摇手机" + "</font>即可恢复显示!"));
        tips_tv.append("\n(温馨提示：您也可前往个人中心进行设置，请不要错过我们的精彩活动哦)");

        // Glide loads the drawable as an animated GIF into the image view.
        Glide.with(mActivity).asGif().load(UIManager.getDrawable(mActivity, "kf_shake")).into(iv_tips);

        show_tips.setOnClickListener(v -> {
            // Stores true under "is_has_power_show_flow" and leaves the float shown.
            PreferenceUtil.putBoolean(mActivity, "is_has_power_show_flow", true);
            dialog.dismiss();
            isInit = false;
            isShouldShow = false;
        });

        cancel_tips.setOnClickListener(v -> {
            dialog.dismiss();
            // Stores false under the same key before hiding the float.
            PreferenceUtil.putBoolean(mActivity, "is_has_power_show_flow", false);
            isInit = false;
            isShouldShow = false;
            // through the SDK, so its adapter knows the ball is hidden and a shake can show it again
            KFChannelSDK.getInstance().hideFloatWindow();
        });

        dialog.show();
    }

    private void checkPosition() {
        // Once x reaches or passes an edge, it is clamped, the animator is cancelled (its cancel
        // listener also restarts the idle timer), and stepping stops.
        if (wmParams.x <= 0 || wmParams.x >= mScreenWidth) {
            //移动到边界后，动画完成，修正位置后更新布局(防止越界)
            if (wmParams.x < 0) {
                wmParams.x = 0;
            } else if (Math.abs(wmParams.x) > mScreenWidth) {
                wmParams.x = mScreenWidth;
            }
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            // 同步浮动窗口位置
            updateViewPosition();

            isDraging = false;
            return;
        }

        // 动画效果：向左或向右贴边
        if (mHintLocation == LEFT) {
            // Otherwise x moves one step toward the docked side.
            wmParams.x -= mResetLocationValue;
        } else {
            wmParams.x += mResetLocationValue;
        }

        // 同步浮动窗口位置
        updateViewPosition();
    }

    /**
     * Returns 0 if the read throws; callers treat 0 as no saved value.
     */
    private int getSetting(String key) {
        int value = 0;
        try {
            value = PreferenceUtil.getInt(mActivity, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private void saveSetting(String key, int mLocation) {
        try {
            PreferenceUtil.putInt(mActivity, key, mLocation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏悬浮框
     */
    public void dismiss() {
        // Does nothing before show() or after a previous dismiss().
        if (isDestroy || !isVisibility) {
            return;
        }

        // The side is always saved; the Y is saved only when KFChannelSDK.isPassSecondTest is set.
        saveSetting(HINT_LOCATION, mHintLocation);

        logoView.clearAnimation();
        try {
            mHideTimer.cancel();

            if (isExpaned) {
                if (KFChannelSDK.isPassSecondTest) {
                    // When open, the window sits 80dp higher (see openFloat), so 70dp is added to
                    // the saved value.
                    saveSetting(LOCATION_Y, wmParams.y + UIManager.dip2px(mActivity, 70));
                }

                // When open, the menu view for the current side is the one attached.
                wManager.removeViewImmediate(mHintLocation == LEFT ? leftView : rightView);
            } else {
                if (KFChannelSDK.isPassSecondTest) {
                    saveSetting(LOCATION_Y, wmParams.y);
                }

                // While the menu is closing the logo is not back yet: the menu is what is shown.
                wManager.removeViewImmediate(logoView.getParent() != null ? logoView : (mHintLocation == LEFT ? leftView : rightView));
            }
            // Resets the flags; isDestroy stops a pending closeFloat callback from adding the logo
            // back.
            isVisibility = false;
            isExpaned = false;
            isDraging = false;
            isDestroy = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示悬浮框
     */
    public void show() {
        try {
            // addView runs only when the window manager, params and logo exist, but the timer
            // below starts either way.
            if (wManager != null && wmParams != null && logoView != null) {
                // An already visible float is not added again.
                if (isVisibility) {
                    LogUtil.i("float window is exist!");
                    return;
                }
                int currentOrientation = mActivity.getResources().getConfiguration().orientation;
                mScreenWidth = wManager.getDefaultDisplay().getWidth();
                mScreenHeight = wManager.getDefaultDisplay().getHeight();
                int centerY = mScreenHeight / 2;
                // Uses the saved Y unless it is 0, then the centre; for example, a height of 1920
                // gives 960.
                wmParams.y = getSetting(LOCATION_Y) != 0 ? getSetting(LOCATION_Y) : centerY;
                wManager.addView(logoView, wmParams);
                isVisibility = true;
            }

            if (mHideTimer == null) {
                initTimer();
            }
            // The countdown means the logo shrinks 2 seconds after appearing unless it is touched.
            mHideTimer.start();

            isDestroy = false;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called on each press to restore the logo to full size before dragging.
     */
    abstract protected void resetLogoViewSize(int location, View logoView);

    /**
     * Called when the idle timer ends or after the menu closes, with the logo docked on the left.
     */
    abstract protected void shrinkLeftLogoView(View logoView);

    abstract protected void shrinkRightLogoView(View logoView);

    /**
     * Called right after the menu view is added to the window.
     */
    abstract protected void leftViewOpened(View leftView);

    abstract protected void rightViewOpened(View rightView);

    /**
     * Runs the closing animation on the logo view passed in, and must call onSuccess for the views
     * to be swapped back; onFailure is ignored.
     */
    abstract protected void leftOrRightViewClosed(View leftView, int mHintLocation, UnionCallBack callBack);

    public abstract void onDestroyed();

    protected void openOrCloseMenu() {
        // Ignored when ClickUtil.isClickFast(mActivity, 500) returns true or a drag is in
        // progress.
        if (ClickUtil.isClickFast(mActivity, 500) || isDraging) {
            return;
        }

        if (!isExpaned) {
            openFloat();
        } else {
            closeFloat();
            // After closing, the idle countdown starts again.
            mHideTimer.start();
        }
    }

    private void openFloat() {

        try {
            // The logo is removed before the menu is added, so only one view is attached at a
            // time.
            wManager.removeViewImmediate(logoView);
            // Marks the top case when a menu centred near this Y would cross the top of the
            // screen.
            if ((wmParams.y - leftView.getHeight() / 2) <= 0) {
                isTop = true;
            }
            // The window moves up 80dp before the menu view is added.
            wmParams.y = wmParams.y - UIManager.dip2px(mActivity, 80);

            if (mHintLocation == RIGHT) {
                wManager.addView(rightView, wmParams);
                rightViewOpened(rightView);
            } else {
                wManager.addView(leftView, wmParams);
                leftViewOpened(leftView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The menu counts as open and the timer is cancelled even if adding the view failed.
        isExpaned = true;
        mHideTimer.cancel();
    }

    /**
     * 收起展开的菜单，恢复为浮标
     */
    private void closeFloat() {
        if (!isExpaned) {
            return;
        }

        try {
            // Y is captured now because the callback may run after the animation.
            final int initY = wmParams.y;
            // isExpaned is cleared right after this call returns, before onSuccess runs, so during
            // the animation the menu view is still attached while the float counts as closed.
            leftOrRightViewClosed(logoView, mHintLocation, new UnionCallBack() {
                @Override
                public void onSuccess(Object entity) {
                    // Hidden while the menu closed (the game paused): the logo stays off until shown.
                    if (isDestroy) {
                        return;
                    }
                    (mHintLocation == LEFT ? leftView : rightView).clearAnimation();
                    wManager.removeViewImmediate((mHintLocation == LEFT ? leftView : rightView));

                    // Restores Y: half the menu height in the top case, otherwise the captured Y
                    // plus 70dp.
                    if (isTop) {
                        wmParams.y = leftView.getHeight() / 2;
                        isTop = false;
                    } else {
                        wmParams.y = initY + UIManager.dip2px(mActivity, 70);
                    }
                    wManager.addView(logoView, wmParams);

                    // Shrinks straight away unless a drag is running.
                    if (!isDraging) {
                        if (mHintLocation == LEFT) {
                            shrinkLeftLogoView(logoView);
                        } else {
                            shrinkRightLogoView(logoView);
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        isExpaned = false;
    }

    /**
     * Marks a drag, and for a closed menu keeps Y at least half the menu height; an unmeasured
     * menu (height 0) falls back to 190dp. For example, h=380 means Y is at least 190. An open
     * menu is not moved.
     */
    private void updateViewPosition() {
        isDraging = true;
        //获取leftView的高度，进行比对，以判断是否出界
        int h = 0;
        if (leftView.getHeight() != 0) {
            h = leftView.getHeight();
        } else {
            h = UIManager.dip2px(mActivity, 190);
        }

        try {
            if (!isExpaned) {
                if ((wmParams.y - h / 2) <= 0) {
                    wmParams.y = h / 2;
                }

                isDraging = true;
                wManager.updateViewLayout(logoView, wmParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Converts dp to pixels with the display metrics; for example, 50dp at density 3 gives 150px.
     */
    public static int dp2Px(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
