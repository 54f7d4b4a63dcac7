/*
 * Registers a page with the default event bus from onCreate to onDestroy when the subclass opts in
 * through isUseEventBus. It forwards showLoading and dismissLoading to the host screen's loading
 * view.
 */
package com.alronia.android.blespp.hospital.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alronia.android.blespp.hospital.BaseActivity;
import com.android.volley.RequestQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the main screen's pages: the request queue, the host's loading view and the event bus.
 */
public class BaseFragment extends Fragment {
    protected String TAG = "BaseFragment";
    protected RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected boolean isUseEventBus() {
        return false;
    }

    /**
     * The host must be a BaseActivity, or the cast throws; while the fragment is detached,
     * getActivity returns null.
     */
    protected void showLoading() {
        ((BaseActivity) getActivity()).showLoading();
    }

    protected void dismissLoading() {
        ((BaseActivity) getActivity()).dismissLoading();
    }
}
