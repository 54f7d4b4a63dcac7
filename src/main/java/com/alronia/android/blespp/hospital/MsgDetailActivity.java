/*
 * Shows one message's title and content taken from intent extras, and lets the user delete it. The
 * delete button asks for confirmation, then posts the registered sn and the message id to the
 * delete endpoint. The reply arrives in onSuccess or onError, which end the loading indicator.
 * When this activity is the root of its task, both the back button and the back key start
 * SplashActivity before the screen goes away.
 */
package com.alronia.android.blespp.hospital;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.alronia.android.blespp.R;
import com.alronia.android.blespp.databinding.ActivityMsgDetailBinding;
import com.alronia.android.blespp.http.HttpRequest;
import com.alronia.android.blespp.http.RequestInterface;
import com.alronia.android.blespp.http.VolleyReqQueue;
import com.alronia.android.blespp.resp.BaseResp;
import com.alronia.android.blespp.utils.UIUtils;
import com.alronia.android.blespp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MsgDetailActivity extends BaseActivity implements RequestInterface {
   private ActivityMsgDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_msg_detail);
        // TAG and requestQueue are fields inherited from BaseActivity. The queue must be set here
        // because httpDeleteMsg adds to it.
        TAG = "MsgDetailActivity";
        requestQueue = VolleyReqQueue.getInstance(MsgDetailActivity.this).getRequestQueue();
        initView();
    }

    private void httpDeleteMsg() {
        showLoading();
        // Passing this as the callback routes the reply to onSuccess or onError below. The
        // parameters are built in getParams, when the request is sent, not when it is constructed.
        HttpRequest httpRequest = new HttpRequest(Request.Method.POST, "/android/deleteMessageById", this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // This requires Utils.registerResp to already hold registration data; the sn
                // identifies the user to the server.
                map.put("sn", Utils.registerResp.getData().getSn());
                // The message id comes from the same intent that supplied the title and content.
                map.put("id", getIntent().getStringExtra("id"));
                return map;
            }
        };
        requestQueue.add(httpRequest);
    }

    private void initView() {
        binding.tvTitle.setText(getIntent().getStringExtra("title"));
        binding.tvContent.setText(getIntent().getStringExtra("content"));

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing lies beneath this activity in its task, SplashActivity is started
                // before finishing, so another screen is shown after this one closes.
                if (isTaskRoot()) {
                    startActivity(new Intent(MsgDetailActivity.this, SplashActivity.class));
                }
                finish();
            }
        });
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed to the callback is not checked; whenever the dialog calls
                // click, the delete request is sent.
                UIUtils.showTips(MsgDetailActivity.this, "提示", "确定要删除吗", new UIUtils.DialogClickEvent() {
                    @Override
                    public void click(int position) {
                        httpDeleteMsg();
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same root-task check as the back button; other keys start
        // nothing. The key still goes to the default handling afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot()){
            startActivity(new Intent(MsgDetailActivity.this, SplashActivity.class));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(String id, String resp) {
        dismissLoading();
        // Utils.parseData decides whether the reply means success. Only then is a toast shown and
        // the screen closed; otherwise the screen stays open.
        BaseResp baseResp = new Gson().fromJson(resp, BaseResp.class);
        if (Utils.parseData(baseResp)){
            UIUtils.showToast(MsgDetailActivity.this, "删除成功");
            finish();
        }
    }

    @Override
    public void onError(String error) {
        dismissLoading();
        // Network or request failures are shown in a tip dialog, and the screen stays open.
        UIUtils.showTips(MsgDetailActivity.this, error);
    }
}
