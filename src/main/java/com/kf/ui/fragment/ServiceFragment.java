/*
 * Hosts the customer-service web page. onCreateView inflates the layout by resource name, and
 * initVariable finds the BaseWebView in it and loads KFUrl.SERVICE_ADDRESS.
 */
package com.kf.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kf.core.constants.KFUrl;
import com.kf.core.res.UIManager;
import com.kf.ui.base.BaseFragment;
import com.kf.ui.base.BaseWebView;

public class ServiceFragment extends BaseFragment {
    protected Context mContext;
    protected View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(mContext.getResources().getIdentifier("kf_fragment_service", "layout", mContext.getPackageName()), container, false);
        return view;
    }


    @Override
    protected void initVariable() {
        // This reads view, so onCreateView must have run first.
        BaseWebView serviceWeb = view.findViewById(UIManager.getID(mContext, "kf_service_web"));
        serviceWeb.loadUrl(KFUrl.SERVICE_ADDRESS);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }
}
