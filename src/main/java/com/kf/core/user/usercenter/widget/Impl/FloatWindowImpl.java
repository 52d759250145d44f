/*
 * Shrinks the floating logo against a screen edge: the view slides a third of its width off the
 * left or right side and turns half transparent, e.g. a 90 px wide view moves -30 or +30 px.
 */
package com.kf.core.user.usercenter.widget.Impl;

import android.content.Context;
import android.view.View;

import com.kf.core.user.usercenter.widget.FloatWindow;

public class FloatWindowImpl extends FloatWindow {

    public FloatWindowImpl(Context context, int location) {
        super(context, location);
    }

    @Override
    public void shrinkLeftLogoView(View itemView) {
        itemView.setTranslationX(-itemView.getWidth() / 3.0f);
        itemView.setAlpha(0.5f);
    }

    @Override
    public void shrinkRightLogoView(View itemView) {
        itemView.setTranslationX(itemView.getWidth() / 3.0f);
        itemView.setAlpha(0.5f);
    }
}
