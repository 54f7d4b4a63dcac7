/*
 * Lists the device sids bound to the registered user. onCreate attaches an empty list adapter,
 * then posts the user's sn to the device-list endpoint. onSuccess collects each returned item's
 * sid and hands the whole list to the adapter; onError shows the error text in a tip dialog.
 */
package com.alronia.android.blespp.hospital;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.alronia.android.blespp.R;
import com.alronia.android.blespp.databinding.ActivityMyDevicesBinding;
import com.alronia.android.blespp.hospital.adapter.DevicesAdapter;
import com.alronia.android.blespp.http.HttpRequest;
import com.alronia.android.blespp.http.RequestInterface;
import com.alronia.android.blespp.http.VolleyReqQueue;
import com.alronia.android.blespp.resp.DevicesResp;
import com.alronia.android.blespp.utils.UIUtils;
import com.alronia.android.blespp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDevicesActivity extends BaseActivity implements RequestInterface {
    ActivityMyDevicesBinding binding;
    private DevicesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_devices);
        TAG = "MyDevicesActivity";
        // The queue is set before initData, because httpGetDeviceList adds the request to it.
        requestQueue = VolleyReqQueue.getInstance(MyDevicesActivity.this).getRequestQueue();
        // initView must run before initData, since onSuccess writes into the adapter that initView
        // creates.
        initView();
        initData();
    }

    private void initData() {
        httpGetDeviceList();
    }

    private void httpGetDeviceList() {
        showLoading();
        HttpRequest request = new HttpRequest(Request.Method.POST, "/android/getEsnList", this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // This requires Utils.registerResp to already hold registration data; only the sn
                // is sent.
                map.put("sn", Utils.registerResp.getData().getSn());
                return map;
            }
        };
        requestQueue.add(request);
    }

    private void initView() {
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starting with an empty list gives the ListView an adapter before any data arrives;
        // onSuccess later replaces its items.
        adapter = new DevicesAdapter(MyDevicesActivity.this, new ArrayList<String>());
        binding.listview.setAdapter(adapter);
    }

    @Override
    public void onSuccess(String id, String resp) {
        dismissLoading();
        DevicesResp devicesResp = new Gson().fromJson(resp, DevicesResp.class);
        // A fresh list is built on each reply. If parseData rejects the reply, setItems is not
        // called and the list keeps its previous contents, which are empty on the first load.
        List<String> mySids = new ArrayList<>();
        if (Utils.parseData(devicesResp)) {
            // Each returned entry contributes only its sid, in server order; for example, two
            // entries give a two-item list.
            for (int i = 0; i < devicesResp.getData().size(); i++) {
                mySids.add(devicesResp.getData().get(i).getSid());
            }
            adapter.setItems(mySids);
        }
    }

    @Override
    public void onError(String error) {
        dismissLoading();
        UIUtils.showTips(MyDevicesActivity.this, error);
    }
}
