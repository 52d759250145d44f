/*
 * Gives pressed feedback from onTouch handlers: ACTION_DOWN dims a view, changes a row background
 * or swaps an image, and ACTION_UP restores it. Other actions, such as ACTION_CANCEL, are ignored,
 * so a gesture that ends in cancel keeps the pressed look.
 */
package com.kf.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kf.core.res.UIManager;

/**
 * 触摸工具类
 */

public class TouchUtil {

    public static <T extends View> void OnTouch(MotionEvent motionEvent, T t){
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // An ImageView dims its drawable, any other view its background, to alpha 150 of 255.
            if(t instanceof ImageView){
                ((ImageView) t).getDrawable().setAlpha(150);
            }else
                t.getBackground().setAlpha(150); //灰
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if(t instanceof ImageView){
                ((ImageView) t).getDrawable().setAlpha(255);
            }else
                t.getBackground().setAlpha(255);
        }
    }

    public static void OnTouchAlpha(MotionEvent motionEvent, RelativeLayout relativeLayout,ImageView imageView){
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Down gives a light grey row and a faint icon (alpha 50); up restores white and full
            // opacity.
            relativeLayout.setBackgroundColor(Color.rgb(245, 245, 245));
            imageView.getDrawable().setAlpha(50);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            relativeLayout.setBackgroundColor(Color.rgb(255, 255, 255));
            imageView.getDrawable().setAlpha(255);
        }
    }

    // 按下与抬起时切换图片资源
    public static void OnTouchResource(Context context, MotionEvent motionEvent, ImageView imageView, String... string) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // string[0] names the pressed drawable and string[1] the normal one, both looked up by
            // name via UIManager; fewer than two names throws on ACTION_UP.
            imageView.setImageResource(UIManager.getDrawable(context, string[0]));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            imageView.setImageResource(UIManager.getDrawable(context, string[1]));
        }
    }
}
