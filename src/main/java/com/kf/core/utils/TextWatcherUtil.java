/*
 * Shows the clear icon beside an EditText while it holds at least one character and hides it when
 * empty, updating after each edit.
 */
package com.kf.core.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.kf.core.bean.State;

/**
 * 输入监听工具类
 */
public class TextWatcherUtil implements TextWatcher {

    private EditText input;
    private ImageView inputDel;

    public TextWatcherUtil(EditText input, ImageView imageView){
        this.input = input;
        this.inputDel = imageView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // While State.ifResume is false, edits leave the icon as it was until a later edit.
        if(State.ifResume) {
            // Reads the stored input rather than s, so this watcher belongs on that same EditText.
            if (input.getEditableText().length() >= 1) {
                inputDel.setVisibility(View.VISIBLE);
            } else {
                inputDel.setVisibility(View.GONE);
            }
        }
    }
}
