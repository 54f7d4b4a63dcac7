/*
 * Shows a Blockly page from the app's assets in a full-screen web view and connects it to the
 * device fields and loading hooks of BlockBaseActivity. Setup registers a JsInterface under the
 * name "android" and loads the page, and a two-second timer hides the placeholder image on the
 * main thread. Device choices arrive as SelectDevice events through EventBus and replace the
 * inherited device name and address. The loading hooks call JavaScript functions on the page to
 * report success or one of three download failures. Incoming bytes are only logged as text.
 */
package com.alronia.android.blespp.blockly;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.blockly.base.BlockBaseActivity;
import com.alronia.android.blespp.blockly.js.JsInterface;
import com.alronia.android.blespp.databinding.ActivityBlockIndexBinding;
import com.alronia.android.blespp.eventbusclass.SelectDevice;
import com.tencent.smtt.sdk.WebSettings;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BlockIndexActivity extends BlockBaseActivity {

    private ActivityBlockIndexBinding binding;

    private StringBuilder sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the Blockly page fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The binding must exist before initView runs, because every view access in this class
        // goes through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_block_index);
        initView();
    }

    private void initView() {
        sb = new StringBuilder();
        initWebView();
        // The interface is added before loadUrl, so scripts on the page can reach it as
        // window.android from the first load onward.
        binding.webview.addJavascriptInterface(new JsInterface(this, binding.webview), "android");
        binding.webview.loadUrl("file:///android_asset/Blockly/demos/mydemo/DemoTry.html");
        // The subscription is kept so that onDestroy can cancel the timer. If the activity closes
        // within two seconds, the callback then never touches the placeholder of a destroyed view.
        subscription = Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        binding.imgPlaceholder.setVisibility(View.GONE);
                    }
                });
    }

    private void initWebView() {
        binding.webview.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient(){
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        binding.webview.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient());
        binding.webview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.webview.setScrollContainer(false);
        com.tencent.smtt.sdk.WebSettings settings = binding.webview.getSettings();
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        // JavaScript must stay enabled both for the Blockly page and for the evaluateJavascript
        // calls in the loading hooks.
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setTextSize(com.tencent.smtt.sdk.WebSettings.TextSize.NORMAL);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        // The limit works out to 8 * 1024 * 1024 = 8388608 bytes.
        settings.setAppCacheMaxSize(8*1024*1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
    }

    @Override
    protected void displayData(byte[] data) {
        String result = BlocklyUtils.asciiToString(data);
        Log.i("displayData", result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)   //标明该方法订阅的事件 //可以不指明，但这会导致默认为POSTING模式，该模式可能无法保证在主线程执行，故一般指明相应的线程模式
    public void onMessageEvent(SelectDevice selectDevice){

        //这里是事件处理
        mDeviceName = selectDevice.getName();
        // The name and address are stored exactly as posted. The name may be null, because
        // BluetoothDevice.getName can return null.
        mDeviceAddress = selectDevice.getAddress();
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void whenDismissLoading() {
        // The javascript: URL runs DemoApp.showLoadSuccess inside the loaded page, and the null
        // callback discards any return value.
        String url = "javascript:DemoApp.showLoadSuccess()";
        binding.webview.evaluateJavascript(url,null);
    }

    @Override
    protected void whenDismissLoadingDownFail() {
        // Follows the same pattern as whenDismissLoading, with each failure kind mapped to its own
        // page function.
        String url = "javascript:DemoApp.showLoadDownFail()";
        binding.webview.evaluateJavascript(url,null);
    }

    @Override
    protected void whenDismissLoadingDownFail2() {
        String url = "javascript:DemoApp.showLoadDownFail2()";
        binding.webview.evaluateJavascript(url,null);
    }

    @Override
    protected void whenDismissLoadingDownFail3() {
        String url = "javascript:DemoApp.showLoadDownFail3()";
        binding.webview.evaluateJavascript(url,null);
    }

    private Subscription subscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the placeholder timer only if it has not already completed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
