/*
 * Exposes methods that page script can call: two send code to the connected device through the
 * hosting activity, and three store, clear and read strings in a private preferences file. When no
 * device address is set, the send methods show a dialog that can open the scan screen, and the
 * code is not sent. getStr returns nothing directly; it answers later by calling a page function
 * on the UI thread.
 */
package com.alronia.android.blespp.blockly.js;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alronia.android.blespp.blockly.BlockScanActivity;
import com.alronia.android.blespp.blockly.base.BlockBaseActivity;
import com.alronia.android.blespp.blockly.dialog.TipsDialog;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class JsInterface {
    public static String TAG = "JsInterface";
    /**
     * The read path and the write path open the same file by this name, so changing it in only one
     * place would split them.
     */
    private String PREFERENCES_NAME = "preferences_name";
    public BlockBaseActivity activity;
    public WebView webView;

    public JsInterface(BlockBaseActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void writeToDevice(String code) {
        // A null or empty address counts as not connected. The code is dropped rather than queued,
        // so the page has to send it again after connecting.
        if (TextUtils.isEmpty(activity.mDeviceAddress)) {
            showDialog();
        } else {
            activity.sendDataToDevice(code);
        }
    }

    @JavascriptInterface
    public void writeDebugStrToDevice(String code) {
        if (TextUtils.isEmpty(activity.mDeviceAddress)) {
            showDialog();
        } else {
            activity.sendDebugDataToDevice(code);
        }
    }

    /**
     * commit() writes to storage before it returns, and its success result is ignored.
     */
    @JavascriptInterface
    public void saveStr(String key, String value) {
        SharedPreferences.Editor editor = getSPEditor();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The key is kept with an empty value, so getStr later returns "" for both deleted and
     * never-saved keys.
     */
    @JavascriptInterface
    public void deleteStr(String key) {
        saveStr(key, "");
    }

    /**
     * The reply goes to DemoApp.programList.onGetKey(key, value). The WebView is touched only
     * inside runOnUiThread.
     */
    @JavascriptInterface
    public void getStr(final String key) {
        final SharedPreferences sp = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript needs API 19, so on older devices no callback is made at all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Values are passed as escaped string literals so quotes in them can't break the script
                    String jsStr = "javascript:DemoApp.programList.onGetKey(" + toJsLiteral(key) + ", "
                            + toJsLiteral(sp.getString(key, "")) + ")";
                    webView.evaluateJavascript(jsStr, null);
                }
            }
        });
    }

    /**
     * String.valueOf turns null into the text "null", and JSONObject.quote adds surrounding double
     * quotes and escapes, so a"b becomes "a\"b".
     */
    private static String toJsLiteral(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    private SharedPreferences.Editor getSPEditor() {
        SharedPreferences sp = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sp.edit();
    }

    /**
     * The right button opens BlockScanActivity, and the left button's handler does nothing.
     */
    public void showDialog() {
        TipsDialog tipsDialog = new TipsDialog();
        tipsDialog.setTitle("蓝牙未连接");
        tipsDialog.setContent("请连接您的蓝牙设备");
        tipsDialog.setLeftStr("稍后");
        tipsDialog.setRightStr("马上连接");
        tipsDialog.setClickEvent(new TipsDialog.ClickEvent() {
            @Override
            public void clickLeft() {

            }

            @Override
            public void clickRight() {
                activity.startActivity(new Intent(activity, BlockScanActivity.class));
            }
        });
        tipsDialog.show(activity.getFragmentManager(), TipsDialog.TAG);
    }
}
