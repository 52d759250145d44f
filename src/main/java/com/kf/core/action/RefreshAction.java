/*
 * A ListView that adds pull-to-refresh at the top and pull-to-load at the bottom. The header and
 * footer are measured once and hidden by a negative padding equal to their height. onScroll
 * records whether the list sits at its top or bottom, onTouchEvent records where a drag starts and
 * hands moves to onPullDownMove or onPullUpMove, which move one shared state through NONE, PULL,
 * RELEASE and REFRESHING and resize the padding. Lifting the finger in RELEASE enters REFRESHING
 * and calls the listener from setInterface; refreshComplete or loadMoreComplete then returns to
 * NONE.
 */
package com.kf.core.action;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kf.core.res.UIManager;
import com.kf.core.utils.LogUtil;

public class RefreshAction extends ListView implements AbsListView.OnScrollListener {
    private final int NONE = 0;// 正常状态
    private final int PULL = 1;// 提示下拉状态
    private final int RELEASE = 2;// 提示释放状态
    private final int REFRESHING = 3;// 刷新状态

    /**
     * Shared by header and footer, so a pull at one end and a refresh at the other are tracked by
     * the same value.
     */
    private int state;// 当前状态

    private View header;// 顶部布局文件；
    /**
     * Measured header height; topPadding clamps every padding to plus or minus this value.
     */
    private int headerHeight;
    private int firstVisibleItem;// 当前第一个可见的item的位置
    private int scrollState;// listview 当前滚动状态
    private boolean isRemark;// 标记，当前是在listview最顶端摁下的
    private int startY;// 开始的Y坐标
    /**
     * Both flags are recomputed on every onScroll and stay false whenever all items fit on screen,
     * so pulls are ignored for a list that cannot scroll.
     */
    public boolean isBottom;
    public boolean isTop;

    private RefreshListener mListener;// 刷新数据的接口

    private Context mContext;

    private ImageView arrowImg;
    private ObjectAnimator bounceAnimation;
    private ObjectAnimator rotationAnimation;
    private View footer;
    /**
     * Fields rather than locals, unlike the same names in onPullDownMove, because
     * refreshFooterViewByState reads space to size the footer during a pull.
     */
    int tempY;
    int space;// 底部上拉的Y值
    private int footerHeight;
    /**
     * The footer's loading image, looked up the first time the footer state is applied.
     */
    ImageView imageView;

    public RefreshAction(Context context) {
        this(context, null);
    }

    public RefreshAction(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshAction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initHeaderView(context);
        initFootView(context);
    }

    /**
     * 初始化头View
     */
    private void initHeaderView(Context context) {
        header = LayoutInflater.from(context).inflate(UIManager.getLayout(context, "kf_drop_up_refresh"), null);
        arrowImg = header.findViewById(UIManager.getID(context, "kf_arrow_logo"));

        // The header is measured before it is attached to learn its height, then hidden by a top
        // padding of minus that height.
        measureView(header);
        headerHeight = header.getMeasuredHeight();
        topPadding(-headerHeight);
        this.addHeaderView(header);
        // initFootView registers the same listener again; a scroll listener set from outside would
        // replace it and isTop and isBottom would stop updating.
        setOnScrollListener(this);
    }

    /**
     * 初始化脚步View
     */
    private void initFootView(Context context) {
        footer = LayoutInflater.from(context).inflate(UIManager.getLayout(context, "kf_drop_down_refresh"), null);
        measureView(footer);
        footerHeight = footer.getMeasuredHeight();
        bottomPadding(-footerHeight);
        this.addFooterView(footer);
        setOnScrollListener(this);
    }

    /**
     * 设置Header布局的上边距
     */
    private void topPadding(int paddingTop) {
        // Clamps to the range from -headerHeight to headerHeight; with headerHeight 100, a request
        // of -250 becomes -100 and 180 becomes 100.
        if (Math.abs(paddingTop) > headerHeight) {
            paddingTop = paddingTop < 0 ? -headerHeight : headerHeight;
        }
        header.setPadding(header.getPaddingLeft(), paddingTop, header.getPaddingRight(), header.getPaddingBottom());
        header.invalidate();
    }

    /**
     * 设置Footer布局的下边距
     */
    private void bottomPadding(int bottomPadding) {
        // Same clamp for the footer; with footerHeight 80, a request of -200 becomes -80.
        if (Math.abs(bottomPadding) > footerHeight) {
            bottomPadding = bottomPadding < 0 ? -footerHeight : footerHeight;
        }
        footer.setPadding(footer.getPaddingLeft(), footer.getPaddingTop(), footer.getPaddingRight(), bottomPadding);
        footer.invalidate();
    }

    /**
     * 通知父布局，占用的宽，高；
     */
    private void measureView(View child) {
        // Builds measure specs by hand because the view has no parent yet: the width comes from
        // its params with no parent size, and the height is exact when the params give a positive
        // height, otherwise unspecified so the view reports its natural height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        isTop = false;
        isBottom = false;
        if (visibleItemCount == totalItemCount)
            return;
        if (getFirstVisiblePosition() == 0) {
            isTop = (getChildAt(0).getTop() == 0);// 是否滑到顶部

        }
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            isBottom = true;// 是否滑到底部
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Kept so a pull only arms RELEASE while the finger is actually dragging the list.
        this.scrollState = scrollState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // If a list is at both ends at once, both handlers run on the same move and act on
                // the same state.
                if (isTop) {
                    if (arrowImg.getVisibility() == View.GONE) {
                        arrowImg.setVisibility(View.VISIBLE);
                    }
                    onPullDownMove(ev);
                }

                if (isBottom) {
                    onPullUpMove(ev);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // A press counts as the start of a pull only at the first position or at the
                // bottom; raw screen coordinates are used so the reference point does not move
                // with the list.
                if (firstVisibleItem == 0) {
                    isRemark = true;
                    startY = (int) ev.getRawY();// Y值
                }
                if (isBottom) {
                    isRemark = true;
                    startY = (int) ev.getRawY();// Y值
                }
                break;

            case MotionEvent.ACTION_UP:
                // Only RELEASE starts a refresh; lifting in PULL snaps header and footer back and
                // clears isBottom, and lifting in NONE or REFRESHING changes nothing.
                if (state == RELEASE) {
                    // 正在刷新，可以刷新数据了
                    state = REFRESHING;
                    // 加载刷新数据
                    if (isTop) {
                        if (arrowImg.getVisibility() == View.VISIBLE) {
                            arrowImg.setVisibility(View.GONE);
                        }
                        refreshViewByState();
                    }
                    if (isBottom) {
                        refreshFooterViewByState();
                    }
                    // Called whichever end was pulled, and without a null check; the listener can
                    // read isTop or isBottom to tell a refresh from a load-more.
                    mListener.onRefresh();

                } else if (state == PULL) {
                    // 恢复默认状态
                    state = NONE;
                    isRemark = false;
                    refreshViewByState();
                    isBottom = false;
                    refreshFooterViewByState();
                }
                break;
        }
        // 要返回ListView内部遍历，否者无法滑动
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉滑动
     */
    private void onPullDownMove(MotionEvent ev) {
        // isRemark是用来记录是否有下拉操作
        if (!isRemark) {
            return;
        }
        // 当前的Y值
        int tempY = (int) ev.getRawY();
        // Halving makes the header move at half the finger's speed: a 300-pixel drag gives space
        // 150, and with headerHeight 100 the top padding becomes 50.
        int space = (tempY - startY) / 2;
        // 计算Header的Padding值
        int topPadding = space - headerHeight;
        switch (state) {
            case NONE:
                // Only a downward drag leaves NONE; the arrow is reset to point down on every move
                // while in NONE.
                if (space > 0) {
                    state = PULL;
                    refreshViewByState();
                }

                arrowImg.setImageResource(UIManager.getDrawable(mContext, "arrow_down"));
                break;
            case PULL:
                topPadding(topPadding);
                // Armed once space passes the header height plus 30 while dragging; with
                // headerHeight 100 that needs space 131, a drag of at least 262 pixels after
                // integer halving. The vibration runs only on API 26 and newer, where
                // VibrationEffect exists.
                if (space > headerHeight + 30 && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.MAX_AMPLITUDE));
                    }

                    arrowImg.setImageResource(UIManager.getDrawable(mContext, "arrow_up"));
                    state = RELEASE;
                    refreshViewByState();
                }
                break;
            case RELEASE:
                topPadding(topPadding);
                // Falling back to the threshold or below returns to PULL, and the header keeps
                // following the finger.
                if (space < headerHeight + 30) {
                    state = PULL;
                    refreshViewByState();
                } else if (space <= 0) {
                    state = NONE;
                    isRemark = false;
                    refreshViewByState();
                }
                break;
        }
    }

    /**
     * 上拉滑动
     */
    private void onPullUpMove(MotionEvent ev) {
        // 是否有上拉操作
        if (!isRemark) {
            return;
        }
        tempY = (int) ev.getRawY();
        // Unlike the header, the upward drag is not halved, so the footer follows the finger one
        // to one.
        space = startY - tempY;// 底部上拉的Y值
        // 计算Footer的Padding值
        int bottomPadding = space - footerHeight;
        switch (state) {
            case NONE:
                if (space > 0) {
                    state = PULL;
                    refreshFooterViewByState();
                }
                break;
            case PULL:
                bottomPadding(bottomPadding);
                // Armed once the drag exceeds the footer height; with footerHeight 80, an upward
                // drag of 81 pixels while touch-scrolling is enough.
                if (space > footerHeight && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    state = RELEASE;
                    refreshFooterViewByState();
                }

                break;
            // Each move in RELEASE keeps the footer fully shown and reruns the RELEASE setup,
            // which builds a new rotation animator.
            case RELEASE:

                bottomPadding(0);
                refreshFooterViewByState();

                break;
        }
    }

    /**
     * The bounce animator is created once and then paused, resumed or started rather than rebuilt;
     * pause, resume and start all sit behind API 19 checks, so older devices get no bounce.
     */
    private void refreshViewByState() {
        TextView tip = header.findViewById(UIManager.getID(mContext, "kf_drop_down"));
        ImageView imageView = header.findViewById(UIManager.getID(mContext, "jx_logo"));

        if (bounceAnimation == null) {
            bounceAnimation = ObjectAnimator.ofFloat(imageView, "translationY", 0f, -50, 0f);
            bounceAnimation.setRepeatMode(ValueAnimator.RESTART);
            bounceAnimation.setRepeatCount(ValueAnimator.INFINITE);
            bounceAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            bounceAnimation.setDuration(1500);
        }

        switch (state) {
            case NONE:
                if (bounceAnimation.isRunning()) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        bounceAnimation.pause();
                    }
                }
                // NONE and PULL both hide the header fully; in PULL the next move sets the padding
                // from the drag.
                topPadding(-headerHeight);
                break;
            case PULL:
                imageView.setVisibility(View.VISIBLE);

                tip.setText("下拉可以刷新");
                LogUtil.d("测试松开");
                topPadding(-headerHeight);
                break;
            case RELEASE:
                imageView.clearAnimation();
                imageView.setVisibility(View.VISIBLE);
                tip.setText("松开可以刷新");
                break;
            case REFRESHING:
                imageView.clearAnimation();
                // While refreshing the header is fully shown with 20 pixels of extra top space,
                // clamped if the header is shorter than 20.
                topPadding(20);
                tip.setText("正在刷新...");
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (bounceAnimation.isPaused())
                        bounceAnimation.resume();
                    else
                        bounceAnimation.start();
                }

                break;
        }
    }

    /**
     * Builds, without starting, an endless linear spin of two turns per 1.5 seconds, replacing any
     * previous rotationAnimation.
     */
    private void initAnimation(ImageView imageView) {
        rotationAnimation = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 720f);
        rotationAnimation.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimation.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimation.setInterpolator(new LinearInterpolator());
        rotationAnimation.setDuration(1500);
    }

    /**
     * NONE cancels and drops the spin and hides the footer, PULL sizes it from the last upward
     * drag, RELEASE prepares the spin with the footer fully shown, and REFRESHING starts that spin
     * on API 19 and newer.
     */
    private void refreshFooterViewByState() {
        if (imageView == null) {
            imageView = footer.findViewById(UIManager.getID(mContext, "kf_loading_more"));
        }

        switch (state) {
            case NONE:
                if (rotationAnimation != null) {
                    imageView.clearAnimation(); // 清除动画
                    rotationAnimation.removeAllUpdateListeners();
                    rotationAnimation.cancel();
                    rotationAnimation = null;
                }
                bottomPadding(-footerHeight);
                break;
            case PULL:
                // Uses the space field from the last onPullUpMove: space 30 with footerHeight 80
                // gives padding -50, so 30 pixels of footer show.
                bottomPadding(space - footerHeight);
                break;
            case RELEASE:
                initAnimation(imageView);
                bottomPadding(0);
                break;
            case REFRESHING:
                bottomPadding(0);

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Relies on the RELEASE step having created rotationAnimation.
                    rotationAnimation.start();
                }
                break;
        }
    }

    /**
     * 用于数据刷新完毕后，恢复界面。
     */
    public void refreshComplete() {
        state = NONE;
        isRemark = false;
        refreshViewByState();
    }


    /**
     * Also clears isBottom, so the next touch is not taken as a bottom pull until onScroll sets it
     * again.
     */
    public void loadMoreComplete() {
        state = NONE;
        isRemark = false;
        isBottom = false;
        refreshFooterViewByState();
    }


    /**
     * Must be set before a user can release a pull, since onTouchEvent calls the listener
     * directly.
     */
    public void setInterface(RefreshListener listener) {
        mListener = listener;
    }

    /**
     * 刷新数据的接口
     */
    public interface RefreshListener {
        void onRefresh();
    }

}
