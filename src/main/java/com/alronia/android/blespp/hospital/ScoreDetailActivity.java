/*
 * Shows the user's name, gender and sn together with the result of one scoring scale, chosen by
 * the title in the "intent_title" extra. onCreate runs fetchBundle before initView, which displays
 * the title, and before the request, because onSuccess compares each entry's sid with the
 * uploadType that fetchBundle derives from that title. The user's full score list is fetched once.
 * The matching entry fills in the date and the total, and its comma-separated detail field becomes
 * the rows of a ScoreAdapter.
 */
package com.alronia.android.blespp.hospital;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.alronia.android.blespp.R;
import com.alronia.android.blespp.databinding.ActivityScoreDetailBinding;
import com.alronia.android.blespp.hospital.adapter.ScoreAdapter;
import com.alronia.android.blespp.http.HttpRequest;
import com.alronia.android.blespp.http.RequestInterface;
import com.alronia.android.blespp.http.VolleyReqQueue;
import com.alronia.android.blespp.resp.ScoreResp;
import com.alronia.android.blespp.utils.UIUtils;
import com.alronia.android.blespp.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ScoreDetailActivity extends BaseActivity implements RequestInterface {

    ActivityScoreDetailBinding binding;
    private String title;
    /**
     * Holds the sid "1" to "4" matched against server entries. It stays null if the title is none
     * of the four known strings.
     */
    private String uploadType;
    /**
     * Holds the score of the most recent matching entry processed by onSuccess.
     */
    private String score;
    private ScoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "ScoreDetailActivity";
        requestQueue = VolleyReqQueue.getInstance(this).getRequestQueue();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_score_detail);
        fetchBundle();
        initView();
        // Unlike the list screen, this request is made only in onCreate, so returning to this
        // screen does not refresh it.
        httpFindScoreList();
    }

    // 查询用户的评分信息列表。
    private void httpFindScoreList() {
        showLoading();
        HttpRequest httpRequest = new HttpRequest(Request.Method.POST, "/android/findUserScoreList", this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("sn", Utils.registerResp.getData().getSn());
                return map;
            }
        };
        requestQueue.add(httpRequest);
    }


    private void initView() {
        // Reads Utils.registerResp directly, so a login or registration must have filled it before
        // this screen opens.
        binding.tvName.setText("姓名: " + Utils.registerResp.getData().getName());
        binding.tvGender.setText("性别: " + Utils.registerResp.getData().getSex());
        binding.tvSn.setText("就诊号: " + Utils.registerResp.getData().getSn());

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvHead.setText(title);
        // Starts with an empty list; rows appear only once onSuccess finds a matching entry with a
        // non-empty detail.
        adapter = new ScoreAdapter(this, new ArrayList<String>());
        binding.listview.setAdapter(adapter);
    }

    private void fetchBundle() {
        // The extra must be present, because title.equals is called on it straight away.
        title = getIntent().getStringExtra("intent_title");
        // The titles match the ones MyTestsActivity sends. For example, "WOMAC骨性关节炎指数评分表" gives
        // uploadType "2".
        if (title.equals("KUJALA评分量表")) {
            uploadType = "1";
        } else if (title.equals("WOMAC骨性关节炎指数评分表")) {
            uploadType = "2";
        } else if (title.equals("膝关节HSS评分表")) {
            uploadType = "3";
        } else if (title.equals("膝关节LYSHOLM评分表")) {
            uploadType = "4";
        }
    }

    @Override
    public void onSuccess(String id, String resp) {
        dismissLoading();
        ScoreResp scoreResp = new Gson().fromJson(resp, ScoreResp.class);
        if (Utils.parseData(scoreResp)) {
            for (int i = 0; i < scoreResp.getData().size(); i++) {
                ScoreResp.DataBean scoreBean = scoreResp.getData().get(i);
                // Every entry with the matching sid overwrites the date, total and rows, so the
                // last one in the server's list is what stays on screen.
                if (uploadType.equals(scoreBean.getSid())) {
                    binding.tvDate.setText("日期: " + scoreBean.getCreateTime());
                    score = scoreBean.getScore();
                    binding.tvScoreSum.setText("总分: " + score);
                    String detail = scoreBean.getDetail();
                    // If detail is empty, the rows are left as they were, which is empty on the
                    // first load.
                    if (!TextUtils.isEmpty(detail)) {
                        // For example, "3,2,4" becomes three rows: "3", "2" and "4". String.split
                        // drops trailing empty pieces, so "1,2," gives only two rows.
                        String[] questions = detail.split(",");
                        adapter.setItems(Arrays.asList(questions));
                    }
                }
            }
        }
    }

    @Override
    public void onError(String error) {
        dismissLoading();
        // On failure the header fields set by initView stay, and the date, total and rows stay
        // blank.
        UIUtils.showTips(this, error);
    }
}
