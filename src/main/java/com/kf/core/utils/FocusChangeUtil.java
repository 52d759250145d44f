/*
 * Shows an input box's clear icon only while the box has focus and holds text, and announces every
 * focus change on EventBus.
 */
package com.kf.core.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.kf.core.bean.EventBusMessage;
import com.kf.core.bean.State;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义焦点事件
 */
public class FocusChangeUtil implements View.OnFocusChangeListener {
    private EditText editText;
    private ImageView imageView;

    /**
     *
     * @param editText 每个输入框
     * @param imageView 每个输入框的x号删除图标
     */
    public FocusChangeUtil(EditText editText, ImageView imageView) {
        this.editText = editText;
        this.imageView=imageView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Posted on both gain and loss, before the icon changes, with the view whose focus changed
        // as payload.
        EventBus.getDefault().post(new EventBusMessage<>("show_line", view));
        if (hasFocus) {
            // When State.ifResume is false, gaining focus leaves the icon as it was.
            if (State.ifResume) {
                if (editText.getEditableText().length() >= 1) {//有输入内容时才显示删除图标
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        } else {
            imageView.setVisibility(View.GONE);
        }

    }
}
