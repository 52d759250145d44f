/*
 * Base for fragments that keeps their hidden or shown state across recreation and runs subclass
 * setup in a fixed order. onSaveInstanceState stores isHidden(). onCreate reads that flag back and
 * commits a matching hide or show. onActivityCreated then calls initVariable, initView and
 * initListener.
 */
package com.kf.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only a restored fragment has a bundle here; a missing flag reads as false, so the
        // fragment is shown.
        if(savedInstanceState != null){
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if(isSupportHidden){
                ft.hide(this);
            }else{
                ft.show(this);
            }
            ft.commit();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclasses can rely on this order: fields first, then views, then listeners on those
        // views.
        initVariable();
        initView();
        initListener();
    }

    protected abstract void initVariable();
    protected abstract void initView();
    protected abstract void initListener();

    @Override
    public void onClick(View v) {

    }



}
