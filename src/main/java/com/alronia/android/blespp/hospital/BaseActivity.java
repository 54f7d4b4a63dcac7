package com.alronia.android.blespp.hospital;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alronia.android.blespp.BluetoothLeService;
import com.alronia.android.blespp.utils.HttpLoading;
import com.android.volley.RequestQueue;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the screens: the request queue, the loading view laid over the screen, the data file of
 * a training and the event bus for screens that subscribe.
 */
public class BaseActivity extends AppCompatActivity {
    protected String TAG = "BaseActivity";
    protected RequestQueue requestQueue;
    protected HttpLoading httpLoading;
    protected File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Screens with @Subscribe methods return true, so they are registered while they live.
     */
    protected boolean isUseEventBus() {
        return false;
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(final String desc) {
        // The editor page's bridge calls this from its own thread; the views change on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading(desc);
                }
            });
            return;
        }
        if (httpLoading == null) {
            httpLoading = new HttpLoading(this);
            httpLoading.setBackgroundColor(Color.parseColor("#CCFFFFFF"));
            httpLoading.setClickable(true);
            httpLoading.getImgClose().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissLoading();
                    if (httpLoading.getEvent() != null) {
                        httpLoading.getEvent().clickEvent();
                    }
                }
            });
            addContentView(httpLoading, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        httpLoading.setDesc(desc);
        httpLoading.setProgress(0);
        httpLoading.setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        if (httpLoading != null) {
            httpLoading.setVisibility(View.GONE);
        }
    }

    /**
     * The actions that BluetoothLeService broadcasts.
     */
    protected static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(BluetoothLeService.GATT_SERVICES_NO_DISCOVERED);
        intentFilter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(BluetoothLeService.WRITE_SUCCESSFUL);
        return intentFilter;
    }

    /**
     * Called when the user closes the loading view.
     */
    public interface LoadingDismissEvent {
        void clickEvent();
    }
}
