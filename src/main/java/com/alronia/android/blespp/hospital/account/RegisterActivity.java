/*
 * Collects a new user's profile, works out BMI from height and weight as they are typed, and
 * submits it as a registration request. Unlike the other screens it uses a plain Volley
 * StringRequest with itself as both listeners, so replies arrive in onResponse and
 * onErrorResponse. The profile fields are packed into one JSON string under "value", and the
 * doctor field is sent separately as "id". On success the parsed RegisterResp becomes
 * Utils.registerResp, HospitalMainActivity opens, and a RegisterSucEvent is posted so that
 * LoginActivity finishes as well.
 */
package com.alronia.android.blespp.hospital.account;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.alronia.android.blespp.R;
import com.alronia.android.blespp.databinding.ActivityRegisterBinding;
import com.alronia.android.blespp.eventbusclass.RegisterSucEvent;
import com.alronia.android.blespp.hospital.BaseActivity;
import com.alronia.android.blespp.hospital.HospitalMainActivity;
import com.alronia.android.blespp.http.VolleyReqQueue;
import com.alronia.android.blespp.resp.RegisterResp;
import com.alronia.android.blespp.utils.UIUtils;
import com.alronia.android.blespp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, Response.Listener<String>, Response.ErrorListener {

    ActivityRegisterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        TAG = "RegisterActivity";
        initView();
        // The queue is set after initView; this works because it is used only when the register
        // button is pressed.
        initData();
    }

    private void initData() {
        requestQueue = VolleyReqQueue.getInstance(this).getRequestQueue();
    }

    private void httpRegister() {
        showLoading();

        // The full URL is built from Utils.baseUrl plus Utils.register. The two this arguments
        // route success to onResponse and failure to onErrorResponse.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Utils.baseUrl + Utils.register,
                this, this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                JSONObject object = new JSONObject();
                try {
                    object.put("password", binding.editPwd.getText().toString());
                    object.put("sex", binding.editSex.getText().toString());
                    object.put("uname", binding.editName.getText().toString());
                    object.put("name", binding.editDeviceNum.getText().toString());
                    object.put("weight", binding.editWeight.getText().toString());
                    object.put("sn", binding.editCardNum.getText().toString());
                    object.put("email", binding.editEmail.getText().toString());
                    object.put("age", binding.editAge.getText().toString());
                    object.put("height", binding.editHeight.getText().toString());
                    // The BMI is sent as the displayed text, which may be empty. checkInput does
                    // not check it, and a height of "0" makes getBmi return "".
                    object.put("bmi", binding.tvBmiValue.getText().toString());
                } catch (JSONException e) {
                    // The exception is only printed; the request is still sent with whatever keys
                    // were added before it.
                    e.printStackTrace();
                }
                map.put("value", object.toString());

                // The doctor field goes as its own "id" parameter, outside the JSON object.
                map.put("id", binding.editDoctor.getText().toString());
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void initView() {
        binding.btnBack.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);
        // Both watchers call setBmi after every change, so editing either height or weight
        // recomputes the value.
        binding.editHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setBmi();
            }
        });


        binding.editWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setBmi();
            }
        });
    }


    private void setBmi() {
        // If either field is empty, the method returns without touching the label. For example,
        // clearing the weight leaves the previous BMI on screen.
        if (Utils.checkEditEmpty(binding.editHeight) || Utils.checkEditEmpty(binding.editWeight)) {
            return;
        }
        binding.tvBmiValue.setText(getBmi(binding.editHeight.getText().toString()
                , binding.editWeight.getText().toString()));
    }


    /**
     * Computes weight / height² with no unit conversion, so the result is a conventional BMI only
     * when height is in metres. For example, 1.7 and 68 give 68 / 2.89 ≈ 23.53, while 170 gives
     * about 0.0024.
     */
    private String getBmi(String height, String weight) {
        Double h = Utils.toDouble(height);
        Double w = Utils.toDouble(weight);
        if (null != h && null != w && h != 0) {
            Double bmi = w / (h * h);
            return Utils.formatDouble(bmi);
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_register:
                if (checkInput()) {
                    httpRegister();
                } else {
                    UIUtils.showTips(this, "请补充注册信息");
                }
                break;
        }
    }

    private boolean checkInput() {
        // All ten input fields must be non-empty. BMI is not checked because it is derived from
        // height and weight.
        return (!TextUtils.isEmpty(binding.editCardNum.getText().toString())
                && !TextUtils.isEmpty(binding.editDeviceNum.getText().toString())
                && !TextUtils.isEmpty(binding.editDoctor.getText().toString())
                && !TextUtils.isEmpty(binding.editEmail.getText().toString())
                && !TextUtils.isEmpty(binding.editName.getText().toString())
                && !TextUtils.isEmpty(binding.editSex.getText().toString())
                && !TextUtils.isEmpty(binding.editAge.getText().toString())
                && !TextUtils.isEmpty(binding.editHeight.getText().toString())
                && !TextUtils.isEmpty(binding.editWeight.getText().toString())
                && !TextUtils.isEmpty(binding.editPwd.getText().toString()));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissLoading();
        // The full VolleyError text is shown as the toast.
        UIUtils.showToast(this, error.toString());
    }

    @Override
    public void onResponse(String response) {
        // The full server reply is written to the log under the tag "myResp".
        Log.i("myResp", response);
        dismissLoading();
        RegisterResp registerResp = new Gson().fromJson(response, RegisterResp.class);
        if (Utils.parseData(registerResp)) {
            // The registration reply fills the same shared field that login sets, so the main
            // screen and later screens can read the new user's data.
            Utils.registerResp = registerResp;
            UIUtils.showToast(this, "注册成功");
            startActivity(new Intent(this, HospitalMainActivity.class));
            // Posted after the main screen is started. LoginActivity's subscriber then finishes
            // that screen, so back navigation skips both login and registration.
            EventBus.getDefault().post(new RegisterSucEvent());
            finish();
        } else {
            // A rejected registration keeps this screen open with all fields intact and shows the
            // server's msg.
            UIUtils.showToast(this, registerResp.getMsg());
        }
    }
}
