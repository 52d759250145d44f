/*
 * DialogFragment form of the loading dialog. onCreateDialog inflates the layout, starts an endless
 * bounce animation on its image and wraps the view in a non-cancelable Dialog with the
 * kf_loading_dialog style. onDismiss cancels the animation.
 */
package com.kf.ui.dialog.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kf.core.res.UIManager;

public class LoadingDialogFragment extends DialogFragment {

    private ObjectAnimator animator;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // getActivity is null when the fragment isn't attached, and every lookup below needs it.
        if(null == activity){
            throw new NullPointerException("dialog of context should not be null");
        }
        View rootView = LayoutInflater.from(activity).inflate(UIManager.getLayout(activity, "kf_loading_dialog"), null);

            ImageView imageView = rootView.findViewById(UIManager.getID(activity, "kf_jx_loading"));
            // The image moves 0, -100, 0 px over each 1500 ms cycle, so it is 100 px up at 750 ms.
            // The animation starts here, before the dialog is shown, and repeats until onDismiss.
            animator = ObjectAnimator.ofFloat(imageView,
                    "translationY", new float[] { 0, -100, 0 });
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(1500);
            animator.start();


        Dialog dialog = new Dialog(activity, UIManager.getStyle(activity, "kf_loading_dialog"));
        // The Back key and outside taps don't close it; dismissing the fragment does.
        dialog.setCancelable(false);
        dialog.setContentView(rootView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        return dialog;
    }

    /** The endless animation ends with the dialog. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        animator.cancel();
    }
}
