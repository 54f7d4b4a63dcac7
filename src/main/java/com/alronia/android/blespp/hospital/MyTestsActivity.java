/*
 * Shows the score the server returns for each of four knee scoring scales, for the user whose sn
 * is held in Utils.registerResp, and opens a detail screen for any of them. onCreate binds the
 * layout and sets up the request queue before initView wires the clicks. initData runs from
 * onResume, so the score list is requested again each time the screen becomes visible. The reply
 * comes back through this class's RequestInterface callbacks, where onSuccess routes each entry by
 * its sid, "1" to "4", to one of four text views. Tapping a card passes the scale title to
 * ScoreDetailActivity, which maps the title back to the same sid.
 */
package com.alronia.android.blespp.hospital;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.alronia.android.blespp.R;
import com.alronia.android.blespp.databinding.ActivityMyTestsBinding;
import com.alronia.android.blespp.http.HttpRequest;
import com.alronia.android.blespp.http.RequestInterface;
import com.alronia.android.blespp.http.VolleyReqQueue;
import com.alronia.android.blespp.resp.ScoreResp;
import com.alronia.android.blespp.utils.UIUtils;
import com.alronia.android.blespp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MyTestsActivity extends BaseActivity implements RequestInterface {


    /**
     * Set in onCreate and read later by the click handlers and by onSuccess, so it must be bound
     * before any request is sent.
     */
    ActivityMyTestsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_tests);
        TAG = "MyTestsActivity";
        // Must be assigned here, because onResume runs after onCreate and immediately uses
        // requestQueue through httpFindScoreList.
        requestQueue = VolleyReqQueue.getInstance(this).getRequestQueue();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and again on every return, for example after closing a detail
        // screen, so the shown scores are refreshed each time.
        initData();
    }

    private void initData() {
        httpFindScoreList();
    }

    // 查询用户的评分信息列表。
    private void httpFindScoreList() {
        showLoading();
        // Passing this makes the activity the receiver of onSuccess and onError for this request.
        HttpRequest httpRequest = new HttpRequest(Request.Method.POST, "/android/findUserScoreList", this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // getParams runs when Volley builds the request body. Utils.registerResp must
                // already have been set by login or registration, or getData() has nothing to
                // read.
                map.put("sn", Utils.registerResp.getData().getSn());
                return map;
            }
        };
        requestQueue.add(httpRequest);
    }

    private void initView() {
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        binding.clayoutToChart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each title must match exactly one of the strings in
                // ScoreDetailActivity.fetchBundle, because that screen turns the title back into a
                // sid. Any other text leaves its uploadType unset.
                toSelfTestActivity("KUJALA评分量表");
            }
        });

        binding.clayoutToChart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelfTestActivity("WOMAC骨性关节炎指数评分表");
            }
        });

        binding.clayoutToChart3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelfTestActivity("膝关节HSS评分表");
            }
        });

        binding.clayoutToChart4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSelfTestActivity("膝关节LYSHOLM评分表");
            }
        });
    }

    /**
     * The only data passed on is the title under "intent_title"; the detail screen fetches the
     * scores again on its own.
     */
    public void toSelfTestActivity(String title) {
        Intent intent = new Intent(this, ScoreDetailActivity.class);
        intent.putExtra("intent_title", title);
        startActivity(intent);
    }

    @Override
    public void onSuccess(String id, String resp) {
        // The loading indicator is dismissed before parsing, so it also closes when parseData
        // rejects the reply.
        dismissLoading();
        ScoreResp scoreResp = new Gson().fromJson(resp, ScoreResp.class);
        if (Utils.parseData(scoreResp)) {
            for (int i = 0; i < scoreResp.getData().size(); i++) {
                ScoreResp.DataBean scoreBean = scoreResp.getData().get(i);
                // The sid chooses the slot. For example, an entry with sid "3" and score "72" sets
                // tvScore3 to "72". Other sids are ignored, and if two entries share a sid the
                // later one in the list overwrites the earlier.
                if ("1".equals(scoreBean.getSid())) {
                    binding.tvScore1.setText(scoreBean.getScore());
                } else if ("2".equals(scoreBean.getSid())) {
                    binding.tvScore2.setText(scoreBean.getScore());
                } else if ("3".equals(scoreBean.getSid())) {
                    binding.tvScore3.setText(scoreBean.getScore());
                } else if ("4".equals(scoreBean.getSid())) {
                    binding.tvScore4.setText(scoreBean.getScore());
                }
            }
        }
    }

    @Override
    public void onError(String error) {
        dismissLoading();
        // Only a tip is shown, so the score views keep whatever they displayed before.
        UIUtils.showTips(this, error);
    }
}
