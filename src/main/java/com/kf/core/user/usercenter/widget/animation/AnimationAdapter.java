/*
 * Animates the icons of a floating menu opening into, or closing from, a half-circle fan around
 * the ball. initAnim starts one AnimatorSet per icon, with the icons spread evenly over 180
 * degrees at a radius fixed when the class loads. On close, only the last icon's set carries the
 * shared listener. That listener fires the stored callback once and then clears the static list
 * and callback, so these statics hold one close at a time.
 */
package com.kf.core.user.usercenter.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.kf.core.interf.UnionCallBack;
import com.kf.core.res.UIManager;
import com.kf.core.user.usercenter.widget.FloatFactory;

import java.util.List;

public class AnimationAdapter {

    private static List<ImageView> mList;
    private static UnionCallBack mUnionCallBack;
    //　控制展开位置
    public static int radius;

    //　初始化半径
    static {
        // Read once at class load; later changes to the flag do not change the radius.
        if (FloatFactory.isHasGameActivity) {
            radius = 70;
        } else {
            radius = 60;
        }
    }

    // 添加动画监听
    private static Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Runs only after a close, since the listener is attached only on the CLOSE path.
            if (mUnionCallBack != null) {
                mUnionCallBack.onSuccess(null);
            }
            mList = null;
            mUnionCallBack = null;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * 悬浮按钮动画
     *
     * @param mContext 上下文
     * @param mList    展开的图标列表
     * @param animType OPEN/CLOSE
     * @param flag     展开方向
     * @param callBack 收起动画结束时的回调
     */
    public static void initAnim(Context mContext, List<ImageView> mList, String animType, final int flag, UnionCallBack... callBack) {
        AnimationAdapter.mList = mList;
        // Integer division needs at least two icons; a single icon divides by zero and throws.
        // With 4 icons the step is 60, giving angles 0, 60, 120 and 180; with 8 it is 25, so the
        // last icon stops at 175 degrees.
        int stepAngle = 180 / (AnimationAdapter.mList.size() - 1);
        for (int n = 0; n < AnimationAdapter.mList.size(); n++) {
            //实例化动画集
            AnimatorSet animSet = new AnimatorSet();
            double x = 0;
            double y = 0;
            double cellx = 0;
            double celly = 0;
            // Icon n sits at n * stepAngle degrees. Both branches give sin * flag, so flag -1 mirrors the
            // fan to the left, e.g. 60 degrees gives x = 0.866 * flag.
            x = flag == 1 ? Math.sin(stepAngle * Math.PI / (180) * (n)) * flag : Math.sin(stepAngle * Math.PI / (180) * (n)) * flag;
            // y is -cos(angle) for flag 1 and for flag -1 alike, so the fan always runs from
            // straight up at the first icon to straight down at the last.
            y = flag == 1 ? Math.cos(stepAngle * Math.PI / (180) * (n)) * -flag : Math.cos(stepAngle * Math.PI / (180) * (n)) * flag;
            // radius is in dp; dip2px turns it into pixels before it scales the unit vector.
            cellx = x * UIManager.dip2px(mContext, radius);
            celly = y * UIManager.dip2px(mContext, radius);
            if (animType.endsWith("OPEN")) {
                animSet.playTogether(ObjectAnimator.ofFloat(AnimationAdapter.mList.get(n), "translationX", 0, (float) cellx),
                        ObjectAnimator.ofFloat(AnimationAdapter.mList.get(n), "translationY", 0, (float) celly),
                        ObjectAnimator.ofFloat(AnimationAdapter.mList.get(n), "scaleX", 0, 1.05f),
                        ObjectAnimator.ofFloat(AnimationAdapter.mList.get(n), "scaleY", 0, 1.05f));
                animSet.setInterpolator(new OvershootInterpolator());
                // Each later icon takes 50 ms longer, so with 4 icons they land at 300, 350, 400
                // and 450 ms.
                animSet.setDuration(300 + n * 50);
            } else {
                //悬浮球收缩动画
                animSet.playTogether(ObjectAnimator.ofFloat(AnimationAdapter.mList.get(n), "translationX", (float) cellx, 0),
                        ObjectAnimator.ofFloat(AnimationAdapter.mList.get(n), "translationY", (float) celly, 0));
                animSet.setInterpolator(new LinearInterpolator());
                animSet.setDuration(200);
            }
            if (animType.endsWith("CLOSE")) {
                // Every close set lasts 200 ms, so the end of the last one marks the end of the
                // whole fan.
                if (n == AnimationAdapter.mList.size() - 1) {
                    animSet.addListener(animationListener);
                    if (callBack != null && callBack.length > 0) {
                        mUnionCallBack = callBack[0];
                    }
                }
            }
            animSet.start();
        }
    }
}
