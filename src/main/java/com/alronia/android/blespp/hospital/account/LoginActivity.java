/*
 * Logs a user in with an sn and password, restoring the last successful pair from stored data and
 * sending it at once when both fields are filled. initView wires the three buttons, fills the
 * fields through initEdit, then runs checkInput, so a saved login sends a request automatically
 * every time the activity is created. On success the raw reply and the password are stored, the
 * parsed LoginResp becomes Utils.registerResp for the other screens, and HospitalMainActivity
 * replaces this one. The activity also subscribes to RegisterSucEvent and finishes when one
 * arrives.
 */
package com.alronia.android.blespp.hospital.account;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.alronia.android.blespp.R;
import com.alronia.android.blespp.databinding.ActivityLoginBinding;
import com.alronia.android.blespp.eventbusclass.RegisterSucEvent;
import com.alronia.android.blespp.hospital.BaseActivity;
import com.alronia.android.blespp.hospital.HospitalMainActivity;
import com.alronia.android.blespp.http.HttpRequest;
import com.alronia.android.blespp.http.RequestInterface;
import com.alronia.android.blespp.http.VolleyReqQueue;
import com.alronia.android.blespp.resp.LoginResp;
import com.alronia.android.blespp.utils.UIUtils;
import com.alronia.android.blespp.utils.Utils;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener, RequestInterface {


    private ActivityLoginBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        TAG = "LoginActivity";
        // Must be set before initView, because initView may call httpLogin straight away.
        requestQueue = VolleyReqQueue.getInstance(this).getRequestQueue();
        initView();
    }

    private void initView() {
        binding.btnBack.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        initEdit();
        // Auto-login: this fires only when both fields were filled from stored data.
        if (checkInput()) {
            httpLogin();
        }
    }

    private void initEdit() {
        // "login_data" holds the raw JSON of the last successful login reply, written in
        // onSuccess; only its sn is shown here.
        String loginData = Utils.getData(this, "login_data");
        if (!TextUtils.isEmpty(loginData)) {
            LoginResp loginResp = new Gson().fromJson(loginData, LoginResp.class);
            binding.editNum.setText(loginResp.getData().getSn());
        }
        // The password is stored separately, by onSuccess, as the text typed at that time.
        String pwd = Utils.getData(this, "pwd");
        binding.editPwd.setText(pwd);
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;

            case R.id.btn_login:
                // Manual login uses the same non-empty check as the automatic attempt; a failing
                // check only shows a tip and sends nothing.
                if (checkInput()) {
                    httpLogin();
                } else {
                    UIUtils.showTips(this, "请输入账户信息");
                }
                break;
        }
    }

    private String getDeviceToken() {
        // A null or empty registration id is replaced by "", so the "deviceToken" parameter always
        // has a string value.
        String deviceToken = PushAgent.getInstance(this).getRegistrationId();
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = "";
        }
        return deviceToken;
    }


    private void httpLogin() {
        showLoading();
        HttpRequest httpRequest = new HttpRequest(Request.Method.POST, "/android/login", this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The values are read from the fields when Volley builds the body, not when
                // httpLogin was called.
                map.put("sn", binding.editNum.getText().toString());
                map.put("password", binding.editPwd.getText().toString());
                map.put("deviceToken", getDeviceToken());
                return map;
            }
        };
        requestQueue.add(httpRequest);
    }


    private boolean checkInput() {
        return !TextUtils.isEmpty(binding.editNum.getText().toString())
                && !TextUtils.isEmpty(binding.editPwd.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RegisterSucEvent event) {
        // After a successful registration, RegisterActivity opens the main screen itself, so this
        // screen closes instead of staying underneath.
        finish();
    }

    @Override
    public void onSuccess(String id, String resp) {
        LoginResp loginResp = new Gson().fromJson(resp, LoginResp.class);
        if (Utils.parseData(loginResp)) {
            // These two saved values are what initEdit reads back on the next creation, which
            // makes the next login automatic.
            Utils.saveData(this, "login_data", resp);
            Utils.saveData(this, "pwd", binding.editPwd.getText().toString());
            // The parsed login reply is stored in the shared static field that the other screens
            // read for the user's sn, name and sex.
            Utils.registerResp = loginResp;
            startActivity(new Intent(this, HospitalMainActivity.class));
            finish();
        } else {
            // A rejected login shows the server's msg. The loading indicator is dismissed below in
            // both branches.
            UIUtils.showToast(this, loginResp.getMsg());
        }
        dismissLoading();
    }

    @Override
    public void onError(String error) {
        dismissLoading();
        // A transport error is shown as a toast; the fields keep their text, so pressing login
        // again resends the same values.
        UIUtils.showToast(this, error);
    }
}
