/*
 * Shows the user's plans in an expandable list whose groups are kept open: group clicks are
 * consumed, and expand() reopens every group after changes. httpGetPlan posts the user's sn;
 * onSuccess clears the adapter and adds children for each returned plan. Utils.childItem is
 * reassigned from the adapter after every clear and every add, so code reading it sees the
 * adapter's current child data.
 */
package com.alronia.android.blespp.hospital;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.alronia.android.blespp.R;
import com.alronia.android.blespp.databinding.ActivityMyPlansBinding;
import com.alronia.android.blespp.hospital.adapter.PlanExpandableAdapter;
import com.alronia.android.blespp.http.HttpRequest;
import com.alronia.android.blespp.http.RequestInterface;
import com.alronia.android.blespp.http.VolleyReqQueue;
import com.alronia.android.blespp.resp.GetPlanResp;
import com.alronia.android.blespp.utils.UIUtils;
import com.alronia.android.blespp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MyPlansActivity extends BaseActivity implements RequestInterface {
    ActivityMyPlansBinding binding;
    private PlanExpandableAdapter expandableAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_plans);
        TAG = "MyPlansActivity";
        initView();
    }

    private void initView() {

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        expandableAdapter = new PlanExpandableAdapter(this);
        binding.listviewPlan.setAdapter(expandableAdapter);
        // This opens the groups the adapter has right after construction; it runs again after each
        // child is added.
        expand();
        //禁止点击事件
        binding.listviewPlan.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so ExpandableListView never collapses
                // a group; together with expand() this keeps every group open.
                return true;
            }
        });

        initData();
    }

    private void expand() {
        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
            binding.listviewPlan.expandGroup(i);
        }
    }

    private void initData() {
        // Unlike the other screens, the queue is assigned here rather than in onCreate; it must
        // come before httpGetPlan, which adds to it.
        requestQueue = VolleyReqQueue.getInstance(MyPlansActivity.this).getRequestQueue();
        httpGetPlan();
    }

    private void httpGetPlan() {
        showLoading();
        HttpRequest request = new HttpRequest(Request.Method.POST, "/android/findUserPlanBySn", this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("sn", Utils.registerResp.getData().getSn());
                return map;
            }
        };
        requestQueue.add(request);
    }

    /**
     * The adapter is cleared before each refill so a repeated load does not duplicate children,
     * and Utils.childItem is reset to match.
     */
    private void deletePlan() {
        expandableAdapter.clearItems();
        Utils.childItem = expandableAdapter.getChildItem();
    }

    @Override
    public void onSuccess(String id, String resp) {
        dismissLoading();
        // The request path serves as the id that says which request this reply belongs to; only
        // the plan lookup is handled.
        switch (id) {
            case "/android/findUserPlanBySn": {
                GetPlanResp planResp = new Gson().fromJson(resp, GetPlanResp.class);
                if (Utils.parseData(planResp)) {
                    deletePlan();
                    for (int i = 0; i < planResp.getData().size(); i++) {
                        // pid holds comma-separated mode ids; for example, "1,3" splits into "1"
                        // and "3", and each becomes one child named by Utils.getModeNameById.
                        String[] pids = planResp.getData().get(i).getPid().split(",");
                        for (int j = 0; j < pids.length; j++) {
                            // jid is parsed as a decimal integer and shifted to a zero-based group
                            // index, so jid "2" puts the mode under group 1. A non-numeric jid
                            // throws NumberFormatException.
                            expandableAdapter.addChildItem(Integer.valueOf(planResp.getData().get(i).getJid()) - 1, Utils.getModeNameById(pids[j]));
                            expand();
                            Utils.childItem = expandableAdapter.getChildItem();
                        }
                    }
                } else {
                    // On a rejected reply the server's message is shown, and the list keeps its
                    // earlier contents because deletePlan runs only on success.
                    UIUtils.showTips(MyPlansActivity.this, planResp.getMsg());
                }

                break;
            }
        }
    }

    @Override
    public void onError(String error) {
        dismissLoading();
        UIUtils.showTips(MyPlansActivity.this, error);
    }
}
