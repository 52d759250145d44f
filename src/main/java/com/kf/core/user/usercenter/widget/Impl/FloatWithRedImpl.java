/*
 * Shrinks the floating logo against an edge by swapping its icon for a tilted left or right image,
 * resizing that icon to 60 by 85 dp, sliding the whole view a quarter of its width outward and
 * setting alpha 0.7. The context is kept in a field because each shrink looks up the icon ID, the
 * drawable and the dp sizes through it.
 */
package com.kf.core.user.usercenter.widget.Impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kf.core.res.UIManager;
import com.kf.core.user.usercenter.widget.FloatWindow;

public class FloatWithRedImpl extends FloatWindow {
    private Context context;

    public FloatWithRedImpl(Context context, int location) {
        super(context, location);
        this.context=context;
    }

    @Override
    protected void shrinkLeftLogoView(View itemView) {
        ImageView iv_icon = itemView.findViewById(UIManager.getID(context, "pj_float_view_icon_imageView"));

        // New params replace any the icon already had, so rules set on it in its layout are
        // dropped.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(UIManager.dip2px(context,60), UIManager.dip2px(context,85));
        iv_icon.setLayoutParams(layoutParams);
        iv_icon.setImageResource(UIManager.getDrawable(context, "kf_tilt_bag_left"));
        // A 120 px wide view moves 30 px left here, or 30 px right in the mirrored method.
        itemView.setTranslationX(-itemView.getWidth() / 4.0f);
        itemView.setAlpha(0.7f);
    }

    @Override
    protected void shrinkRightLogoView(View itemView) {
        ImageView iv_icon = itemView.findViewById(UIManager.getID(context, "pj_float_view_icon_imageView"));
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(UIManager.dip2px(context,60), UIManager.dip2px(context,85));
        iv_icon.setLayoutParams(layoutParams);
        iv_icon.setImageResource(UIManager.getDrawable(context, "kf_tilt_bag_right"));
        itemView.setTranslationX(itemView.getWidth() / 4.0f);
        itemView.setAlpha(0.7f);
    }
}
