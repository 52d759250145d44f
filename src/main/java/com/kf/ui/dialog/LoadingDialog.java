/*
 * Loading dialog whose image bobs up and down while it is visible. onCreate inflates the layout at
 * full size, makes the dialog non-cancelable and makes the window background transparent. onStart
 * looks up the image and starts an endless animation, and onStop cancels it.
 */
package com.kf.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kf.core.res.UIManager;

public class LoadingDialog extends Dialog {
    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no parent, the layout root's own params are dropped, so match-parent sizing is
        // given at setContentView.
        View rootView = LayoutInflater.from(getContext()).inflate(UIManager.getLayout(getContext(), "kf_loading_dialog"), null);
        setContentView(rootView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initConfig();
    }

    private void initConfig(){
        setCancelable(false);
        if(null != getWindow())
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Both are set in onStart; onStop uses animator, and onStart always runs before it.
     */
    private ImageView imageView;
    private ObjectAnimator animator;

    @Override
    protected void onStart() {
        super.onStart();
        imageView = findViewById(UIManager.getID(getContext(), "kf_jx_loading"));
        // Keyframes 0, -100 and 0 pixels sit at fractions 0, 0.5 and 1 of each 1500 ms cycle. So
        // at 750 ms the image is 100 px up, and at 1500 ms it is back at rest. RESTART with
        // INFINITE repeats this until the animation is cancelled.
        animator = ObjectAnimator.ofFloat(imageView,
                "translationY", new float[] { 0, -100, 0 });
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1500);
        animator.start();
    }

    /** Each show starts a new animation in onStart, so the one running ends here. */
    @Override
    protected void onStop() {
        super.onStop();
        animator.cancel();
    }


}
