package com.kf.ui.base;

import android.view.View;

/**
 * BaseActivity whose subclasses also handle clicks; subclasses override onClick and may call
 * super.onClick.
 */
public abstract class BaseFragmentActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }
}
