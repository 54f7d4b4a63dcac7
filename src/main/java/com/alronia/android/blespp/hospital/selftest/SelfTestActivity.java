/*
 * Runs a single-choice questionnaire: the title passed in the launching intent selects one of four
 * scoring sheets, which are written here as JSON literals. The sheet's items are shown one at a
 * time, and the total score and a per-choice detail string are uploaded at the end. onCreate must
 * call fetchQuestions before initView, because initView ends in setQuestion, which shows item 0
 * from allQuestions. Each tap goes through onItemClick: drawItem marks one choice, then after a
 * short delay questionPosition advances and setQuestion redraws. Answers live as selected flags
 * inside the parsed beans, so getSum and getDetail rescan the whole sheet, and submit results
 * return through onSuccess or onError.
 */
package com.alronia.android.blespp.hospital.selftest;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.alronia.android.blespp.R;
import com.alronia.android.blespp.bean.AllQuestions;
import com.alronia.android.blespp.bean.SelfTestBean;
import com.alronia.android.blespp.bean.SelfTestSingleQuestion;
import com.alronia.android.blespp.databinding.ActivitySelfTestV2Binding;
import com.alronia.android.blespp.hospital.BaseActivity;
import com.alronia.android.blespp.hospital.adapter.SelfTestAdapter;
import com.alronia.android.blespp.http.HttpRequest;
import com.alronia.android.blespp.http.RequestInterface;
import com.alronia.android.blespp.http.VolleyReqQueue;
import com.alronia.android.blespp.resp.BaseResp;
import com.alronia.android.blespp.utils.UIUtils;
import com.alronia.android.blespp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves as the click listener for the choice list and as the RequestInterface that receives the
 * upload result; requestQueue, TAG, showLoading and dismissLoading are used here through
 * BaseActivity.
 */
public class SelfTestActivity extends BaseActivity implements AdapterView.OnItemClickListener, RequestInterface {
    /**
     * Parsed sheet for the current title, holding both the content and the answers, because each
     * choice bean keeps its own selected flag. It stays null when the title matches none of the
     * four branches in fetchQuestions.
     */
    private AllQuestions allQuestions;
    /**
     * The item on screen, a reference into allQuestions, so the flags drawItem sets land in the
     * same beans that getSum and getDetail later read.
     */
    private SelfTestSingleQuestion question;
    /**
     * Index of the shown item, kept within 0 to size - 1. The previous button and the delayed
     * advance in onItemClick are the only writers, and each is followed by setQuestion.
     */
    private int questionPosition = 0;
    /**
     * Its items are replaced with the current item's choice list on every setQuestion.
     */
    private SelfTestAdapter adapter;
    private ActivitySelfTestV2Binding binding;
    /**
     * Sheet code sent as the sid parameter, "1" to "4" in the order of the branches in
     * fetchQuestions; it stays null if no branch matches.
     */
    private String uploadType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding gives typed access to the layout's views, which initView and the navigation
        // code use instead of findViewById.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_self_test_v2);
        TAG = "SelfTestActivity";
        // Must precede initView, since initView ends in setQuestion, which indexes into
        // allQuestions.
        fetchQuestions();
        initView();
        // The queue is set after initView, but still within onCreate, so it is in place before any
        // tap can reach httpUploadScore.
        requestQueue = VolleyReqQueue.getInstance(this).getRequestQueue();
    }

    /**
     * Compares the intent_title extra with four exact titles and parses the matching literal with
     * Gson into AllQuestions. Gson accepts the single-quoted keys and values these literals use.
     * Each score is a string holding an integer, which getSum later parses. The order of items and
     * of choices within an item is the order in which they are shown and in which list positions
     * are matched.
     */
    private void fetchQuestions() {
        // getStringExtra returns null when the extra is absent, and type.equals would then throw,
        // so the launcher has to supply the title.
        String type = getIntent().getStringExtra("intent_title");
        // The match is exact and case-sensitive; setQuestion relies on one of these branches
        // having set allQuestions.
        if (type.equals("KUJALA评分量表")) {
            uploadType = "1";
            // Seven items. Taking the first choice of each gives the maximum total,
            // 5+5+5+10+5+10+10 = 50, and taking the last choice of each gives 0.
            allQuestions = new Gson().fromJson("{" +
                    "'allQuestions':[" +
                    "{" +
                    "'title':'一.是否跛行'," +
                    "'questions':[" +
                    "{" +
                    "'question':'无'," +
                    "'score':'5'" +
                    "}," +
                    "{" +
                    "'question':'轻度或周期性'," +
                    "'score':'3'" +
                    "}," +
                    "{" +
                    "'question':'持续严重'," +
                    "'score':'0'" +
                    "}" +
                    "]" +
                    "}," +
                    "{" +
                    "'title':'二.负重行走时疼痛情况'," +
                    "'questions':[" +
                    "{" +
                    "'question':'完全负重没有疼痛'," +
                    "'score':'5'" +
                    "}," +
                    "{" +
                    "'question':'有疼痛'," +
                    "'score':'3'" +
                    "}," +
                    "{" +
                    "'question':'严重疼痛无法忍受'," +
                    "'score':'0'" +
                    "}" +
                    "]" +
                    "},{" +
                    "'title':'三.行走'," +
                    "'questions':[" +
                    "{" +
                    "'question':'无限制'," +
                    "'score':'5'" +
                    "}," +
                    "{" +
                    "'question':'超过200m'," +
                    "'score':'3'" +
                    "}," +
                    "{" +
                    "'question':'可行走1-2km'," +
                    "'score':'2'" +
                    "}," +
                    "{" +
                    "'question':'无法行走'," +
                    "'score':'0'" +
                    "}" +
                    "]" +
                    "},{" +
                    "'title':'四.爬楼梯'," +
                    "'questions':[" +
                    "{" +
                    "'question':'无困难'," +
                    "'score':'10'" +
                    "}," +
                    "{" +
                    "'question':'上楼梯轻微疼痛'," +
                    "'score':'8'" +
                    "}," +
                    "{" +
                    "'question':'上下楼梯时都疼痛'," +
                    "'score':'5'" +
                    "}," +
                    "{" +
                    "'question':'不能爬楼梯'," +
                    "'score':'0'" +
                    "}" +
                    "]" +
                    "},{" +
                    "'title':'五.下蹲'," +
                    "'questions':[" +
                    "{" +
                    "'question':'无困难'," +
                    "'score':'5'" +
                    "}," +
                    "{" +
                    "'question':'下蹲多时疼痛'," +
                    "'score':'4'" +
                    "}," +
                    "{" +
                    "'question':'每次下蹲都出现疼痛'," +
                    "'score':'3'" +
                    "}," +
                    "{" +
                    "'question':'下蹲过度时疼痛'," +
                    "'score':'2'" +
                    "}," +
                    "{" +
                    "'question':'不能下蹲'," +
                    "'score':'0'" +
                    "}" +
                    "]" +
                    "},{" +
                    "'title':'六.跑步或者慢跑'," +
                    "'questions':[" +
                    "{" +
                    "'question':'无困难'," +
                    "'score':'10'" +
                    "}," +
                    "{" +
                    "'question':'超过2km出现疼痛'," +
                    "'score':'8'" +
                    "}," +
                    "{" +
                    "'question':'开始跑时轻微疼痛'," +
                    "'score':'6'" +
                    "}," +
                    "{" +
                    "'question':'严重疼痛'," +
                    "'score':'3'" +
                    "}," +
                    "{" +
                    "'question':'不能'," +
                    "'score':'0'" +
                    "}" +
                    "]" +
                    "},{" +
                    "'title':'七.跳跃'," +
                    "'questions':[" +
                    "{" +
                    "'question':'无困难'," +
                    "'score':'10'" +
                    "}," +
                    "{" +
                    "'question':'有轻微困难'," +
                    "'score':'7'" +
                    "}," +
                    "{" +
                    "'question':'持续疼痛'," +
                    "'score':'2'" +
                    "}," +
                    "{" +
                    "'question':'不能'," +
                    "'score':'0'" +
                    "}" +
                    "]" +
                    "}" +
                    "]" +
                    "}", AllQuestions.class);
        } else if (type.equals("WOMAC骨性关节炎指数评分表")) {
            // Seven items, each with eleven choices whose label and score are the same number, 0
            // through 10, so the total runs from 0 to 70.
            uploadType = "2";
            // The parsed structure matches the other sheets: a list of items, each with a title
            // and a choice list, as setQuestion and getSum expect.
            allQuestions = new Gson().fromJson("{" +
                    "'allQuestions':[" +
                    "{" +
                    "'title':'一.在平坦的地面上行走'," +
                    "'questions':[" +
                    "{" +
                    "'question':'0'," +
                    "'score':'0'" +
                    "}," +
                    "{" +
                    "'question':'1'," +
                    "'score':'1'" +
                    "}," +
                    "{" +
                    "'question':'2'," +
                    "'score':'2'" +
                    "}," +
                    "{" +
                    "'question':'3'," +
                    "'score':'3'" +
                    "}," +
                    "{" +
                    "'question':'4'," +
                    "'score':'4'" +
                    "}," +
                    "{" +
                    "'question':'5'," +
                    "'score':'5'" +
                    "}," +
                    "{" +
                    "'question':'6'," +
                    "'score':'6'" +
                    "}," +
                    "{" +
                    "'question':'7'," +
                    "'score':'7'" +
                    "}," +
                    "{" +
                    "'question':'8'," +
                    "'score':'8'" +
                    "}," +
                    "{" +
                    "'question':'9'," +
                    "'score':'9'" +
                    "}," +
                    "{" +
                    "'question':'10'," +
                    "'score':'10'" +
                    "}" +
                    "]" +
                    "}," +
                    "{" +
                    "'title':'二.上楼梯或下楼梯'," +
                    "'questions':[" +
                    "{" +
                    "'question':'0'," +
                    "'score':'0'" +
                    "}," +
                    "{" +
                    "'question':'1'," +
                    "'score':'1'" +
                    "}," +
                    "{" +
                    "'question':'2'," +
                    "'score':'2'" +
                    "}," +
                    "{" +
                    "'question':'3'," +
                    "'score':'3'" +
                    "}," +
                    "{" +
                    "'question':'4'," +
                    "'score':'4'" +
                    "}," +
                    "{" +
                    "'question':'5'," +
                    "'score':'5'" +
                    "}," +
                    "{" +
                    "'question':'6'," +
                    "'score':'6'" +
                    "}," +
                    "{" +
                    "'question':'7'," +
                    "'score':'7'" +
                    "}," +
                    "{" +
                    "'question':'8'," +
                    "'score':'8'" +
                    "}," +
                    "{" +
                    "'question':'9'," +
                    "'score':'9'" +
                    "}," +
                    "{" +
                    "'question':'10'," +
                    "'score':'10'" +
                    "}" +
                    "]" +
                    "}," +
                    "{" +
                    "'title':'三.晚上，尤其影响睡眠的疼痛'," +
                    "'questions':[" +
                    "{" +
                    "'question':'0'," +
                    "'score':'0'" +
                    "}," +
                    "{" +
                    "'question':'1'," +
                    "'score':'1'" +
                    "}," +
                    "{" +
                    "'question':'2'," +
                    "'score':'2'" +
                    "}," +
                    "{" +
                    "'question':'3'," +
                    "'score':'3'" +
                    "}," +
                    "{" +
                    "'question':'4'," +
                    "'score':'4'" +
                    "}," +
                    "{" +
                    "'question':'5'," +
                    "'score':'5'" +
                    "}," +
                    "{" +
                    "'question':'6'," +
                    "'score':'6'" +
                    "}," +
                    "{" +
                    "'question':'7'," +
                    "'score':'7'" +
                    "}," +
                    "{" +
                    "'question':'8'," +
                    "'score':'8'" +
                    "}," +
                    "{" +
                    "'question':'9'," +
                    "'score':'9'" +
                    "}," +
                    "{" +
                    "'question':'10'," +
                    "'score':'10'" +
                    "}" +
                    "]" +
                    "}," +
                    "{" +
                    "'title':'四.坐着或躺着'," +
                    "'questions':[" +
                    "{" +
                    "'question':'0'," +
                    "'score':'0'" +
                    "}," +
                    "{" +
                    "'question':'1'," +
                    "'score':'1'" +
                    "}," +
                    "{" +
                    "'question':'2'," +
                    "'score':'2'" +
                    "}," +
                    "{" +
                    "'question':'3'," +
                    "'score':'3'" +
                    "}," +
                    "{" +
                    "'question':'4'," +
                    "'score':'4'" +
                    "}," +
                    "{" +
                    "'question':'5'," +
                    "'score':'5'" +
                    "}," +
                    "{" +
                    "'question':'6'," +
                    "'score':'6'" +
                    "}," +
                    "{" +
                    "'question':'7'," +
                    "'score':'7'" +
                    "}," +
                    "{" +
                    "'question':'8'," +
                    "'score':'8'" +
                    "}," +
                    "{" +
                    "'question':'9'," +
                    "'score':'9'" +
                    "}," +
                    "{" +
                    "'question':'10'," +
                    "'score':'10'" +
                    "}" +
                    "]" +
                    "},{" +
                    "'title':'五.挺直身体站立'," +
                    "'questions':[" +
                    "{" +
                    "'question':'0'," +
                    "'score':'0'" +
                    "}," +
                    "{" +
                    "'question':'1'," +
                    "'score':'1'" +
                    "}," +
                    "{" +
                    "'question':'2'," +
                    "'score':'2'" +
                    "}," +
                    "{" +
                    "'question':'3'," +
                    "'score':'3'" +
                    "}," +
                    "{" +
                    "'question':'4'," +
                    "'score':'4'" +
                    "}," +
                    "{" +
                    "'question':'5'," +
                    "'score':'5'" +
                    "}," +
                    "{" +
                    "'question':'6'," +
                    "'score':'6'" +
                    "}," +
                    "{" +
                    "'question':'7'," +
                    "'score':'7'" +
                    "}," +
                    "{" +
                    "'question':'8'," +
                    "'score':'8'" +
                    "}," +
                    "{" +
                    "'question':'9'," +
                    "'score':'9'" +
                    "}," +
                    "{" +
                    "'question':'10'," +
                    "'score':'10'" +
                    "}" +
                    "]" +
                    "},{" +
                    "'title':'六.早晨起床时僵硬情况有多严重'," +
                    "'questions':[" +
                    "{" +
                    "'question':'0'," +
                    "'score':'0'" +
                    "}," +
                    "{" +
                    "'question':'1'," +
                    "'score':'1'" +
                    "}," +
                    "{" +
                    "'question':'2'," +
                    "'score':'2'" +
                    "}," +
                    "{" +
                    "'question':'3'," +
                    "'score':'3'" +
                    "}," +
                    "{" +
                    "'question':'4'," +
                    "'score':'4'" +
                    "}," +
                    "{" +
                    "'question':'5'," +
                    "'score':'5'" +
                    "}," +
                    "{" +
                    "'question':'6'," +
                    "'score':'6'" +
                    "}," +
                    "{" +
                    "'question':'7'," +
                    "'score':'7'" +
                    "}," +
                    "{" +
                    "'question':'8'," +
                    "'score':'8'" +
                    "}," +
                    "{" +
                    "'question':'9'," +
                    "'score':'9'" +
                    "}," +
                    "{" +
                    "'question':'10'," +
                    "'score':'10'" +
                    "}" +
                    "]" +
                    "},{" +
                    "'title':'七.僵硬状况在以后的时间内，坐、卧或休息之后有多严重'," +
                    "'questions':[" +
                    "{" +
                    "'question':'0'," +
                    "'score':'0'" +
                    "}," +
                    "{" +
                    "'question':'1'," +
                    "'score':'1'" +
                    "}," +
                    "{" +
                    "'question':'2'," +
                    "'score':'2'" +
                    "}," +
                    "{" +
                    "'question':'3'," +
                    "'score':'3'" +
                    "}," +
                    "{" +
                    "'question':'4'," +
                    "'score':'4'" +
                    "}," +
                    "{" +
                    "'question':'5'," +
                    "'score':'5'" +
                    "}," +
                    "{" +
                    "'question':'6'," +
                    "'score':'6'" +
                    "}," +
                    "{" +
                    "'question':'7'," +
                    "'score':'7'" +
                    "}," +
                    "{" +
                    "'question':'8'," +
                    "'score':'8'" +
                    "}," +
                    "{" +
                    "'question':'9'," +
                    "'score':'9'" +
                    "}," +
                    "{" +
                    "'question':'10'," +
                    "'score':'10'" +
                    "}" +
                    "]" +
                    "}" +
                    "]" +
                    "}", AllQuestions.class);

        } else if (type.equals("膝关节HSS评分表")) {
            // Seven items. The highest-scoring choices add up to 30+30+22+22+10+10+10 = 134.
            uploadType = "3";
            // The literal is passed as the first fromJson argument, so the closing quote of the
            // JSON text and the class argument sit on separate lines.
            allQuestions = new Gson().fromJson(
                    "{" +
                            "'allQuestions':[" +
                            "{" +
                            "'title':'一.疼痛'," +
                            "'questions':[" +
                            "{" +
                            "'question':'任何时候均无疼痛'," +
                            "'score':'30'" +
                            "}," +
                            "{" +
                            "'question':'行走时无疼痛'," +
                            "'score':'15'" +
                            "}," +
                            "{" +
                            "'question':'行走时轻度疼痛'," +
                            "'score':'10'" +
                            "}," +
                            "{" +
                            "'question':'行走时中度疼痛'," +
                            "'score':'5'" +
                            "}," +
                            "{" +
                            "'question':'行走时严重疼痛'," +
                            "'score':'0'" +
                            "}" +
                            "]" +
                            "}," +
                            "{" +
                            "'title':'二.疼痛'," +
                            "'questions':[" +
                            "{" +
                            "'question':'任何时候均无疼痛'," +
                            "'score':'30'" +
                            "}," +
                            "{" +
                            "'question':'休息时无疼痛'," +
                            "'score':'15'" +
                            "}," +
                            "{" +
                            "'question':'休息时轻度疼痛'," +
                            "'score':'10'" +
                            "}," +
                            "{" +
                            "'question':'休息时中度疼痛'," +
                            "'score':'5'" +
                            "}," +
                            "{" +
                            "'question':'休息时严重疼痛'," +
                            "'score':'0'" +
                            "}" +
                            "]" +
                            "},{" +
                            "'title':'三.功能'," +
                            "'questions':[" +
                            "{" +
                            "'question':'行走站立无限制'," +
                            "'score':'22'" +
                            "}," +
                            "{" +
                            "'question':'行走2500～5000米和站立半小时以上'," +
                            "'score':'10'" +
                            "}," +
                            "{" +
                            "'question':'行走500～2500米和站立可达半小时'," +
                            "'score':'8'" +
                            "}," +
                            "{" +
                            "'question':'行走少于500米'," +
                            "'score':'4'" +
                            "}," +
                            "{" +
                            "'question':'不能行走'," +
                            "'score':'0'" +
                            "}" +
                            "]" +
                            "},{" +
                            "'title':'四.功能'," +
                            "'questions':[" +
                            "{" +
                            "'question':'行走站立无限制'," +
                            "'score':'22'" +
                            "}," +
                            "{" +
                            "'question':'屋内行走，无需支具'," +
                            "'score':'5'" +
                            "}," +
                            "{" +
                            "'question':'屋内行走，需要支具'," +
                            "'score':'2'" +
                            "}," +
                            "{" +
                            "'question':'能上楼梯'," +
                            "'score':'5'" +
                            "}," +
                            "{" +
                            "'question':'能上楼梯，但需支具'," +
                            "'score':'2'" +
                            "}" +
                            "]" +
                            "},{" +
                            "'title':'五.肌力'," +
                            "'questions':[" +
                            "{" +
                            "'question':'优：完全能对抗阻力'," +
                            "'score':'10'" +
                            "}," +
                            "{" +
                            "'question':'良：部分对抗阻力'," +
                            "'score':'8'" +
                            "}," +
                            "{" +
                            "'question':'中：能带动关节活动'," +
                            "'score':'4'" +
                            "}," +
                            "{" +
                            "'question':'差：不能带动关节活动'," +
                            "'score':'0'" +
                            "}" +
                            "]" +
                            "},{" +
                            "'title':'六.屈曲畸形'," +
                            "'questions':[" +
                            "{" +
                            "'question':'无畸形'," +
                            "'score':'10'" +
                            "}," +
                            "{" +
                            "'question':'小于5度'," +
                            "'score':'8'" +
                            "}," +
                            "{" +
                            "'question':'5~10度'," +
                            "'score':'5'" +
                            "}," +
                            "{" +
                            "'question':'大于10度'," +
                            "'score':'0'" +
                            "}" +
                            "]" +
                            "}," +
                            "{" +
                            "'title':'七.稳定性'," +
                            "'questions':[" +
                            "{" +
                            "'question':'正常'," +
                            "'score':'10'" +
                            "}," +
                            "{" +
                            "'question':'轻度不稳0～5度'," +
                            "'score':'8'" +
                            "}," +
                            "{" +
                            "'question':'中度不稳5～15度'," +
                            "'score':'5'" +
                            "}," +
                            "{" +
                            "'question':'严重不稳大于15度'," +
                            "'score':'0'" +
                            "}" +
                            "]" +
                            "}" +
                            "]" +
                            "}"
                    , AllQuestions.class);

        } else if (type.equals("膝关节LYSHOLM评分表")) {
            // Seven items. The highest-scoring choices add up to 5+10+5+10+15+5+25 = 75; the last
            // choice of every item scores 0.
            uploadType = "4";
            // Parsed the same way as the other three sheets; only the text and scores differ.
            allQuestions = new Gson().fromJson(
"{" +
            "'allQuestions':[" +
            "{" +
                "'title':'一.跛行'," +
                "'questions':[" +
                        "{" +
                            "'question':'无'," +
                            "'score':'5'" +
                        "}," +
                        "{" +
                            "'question':'轻度或间歇跛行'," +
                            "'score':'3'" +
                        "}," +
                        "{" +
                            "'question':'严重或持续跛行'," +
                            "'score':'0'" +
                        "}" +
                    "]" +
                "}," +
                "{" +
                "'title':'二.肿胀'," +
                "'questions':[" +
                        "{" +
                            "'question':'无'," +
                            "'score':'10'" +
                        "}," +
                        "{" +
                            "'question':'过度用力后肿胀'," +
                            "'score':'6'" +
                        "}," +
                        "{" +
                            "'question':'平时用力后'," +
                            "'score':'2'" +
                        "}," +
                        "{" +
                            "'question':'持续肿胀'," +
                            "'score':'0'" +
                        "}" +
                "]" +
                "},{" +
                "'title':'三.支持'," +
                "'questions':[" +
                        "{" +
                            "'question':'无'," +
                            "'score':'5'" +
                        "}," +
                        "{" +
                            "'question':'手杖或拐杖'," +
                            "'score':'2'" +
                        "}," +
                        "{" +
                            "'question':'不能负重'," +
                            "'score':'0'" +
                        "}" +
                "]" +
                "},{" +
                "'title':'四.上楼'," +
                "'questions':[" +
                        "{" +
                            "'question':'无问题'," +
                            "'score':'10'" +
                        "}," +
                        "{" +
                            "'question':'轻度减弱'," +
                            "'score':'6'" +
                        "}," +
                        "{" +
                            "'question':'每一步都困难'," +
                            "'score':'2'" +
                        "}," +
                        "{" +
                            "'question':'不能上楼'," +
                            "'score':'0'" +
                        "}" +
                "]" +
                "},{" +
                "'title':'五.绞索'," +
                "'questions':[" +
                        "{" +
                            "'question':'无绞锁或卡感'," +
                            "'score':'15'" +
                        "}," +
                        "{" +
                            "'question':'有绞锁但无卡感'," +
                            "'score':'10'" +
                        "}," +
                        "{" +
                            "'question':'绞锁偶然'," +
                            "'score':'6'" +
                        "}," +
                        "{" +
                            "'question':'绞锁经常'," +
                            "'score':'2'" +
                        "}," +
                        "{" +
                            "'question':'体检时绞锁'," +
                            "'score':'0'" +
                        "}" +
                "]" +
                "},{" +
                "'title':'六.下蹲'," +
                "'questions':[" +
                        "{" +
                            "'question':'无问题'," +
                            "'score':'5'" +
                        "}," +
                        "{" +
                            "'question':'轻度减弱'," +
                            "'score':'4'" +
                        "}," +
                        "{" +
                            "'question':'不大于90度'," +
                            "'score':'2'" +
                        "}," +
                        "{" +
                            "'question':'不能下蹲'," +
                            "'score':'0'" +
                        "}" +
                "]" +
                "},{" +
                "'title':'七.不稳定'," +
                "'questions':[" +
                        "{" +
                            "'question':'从无打软'," +
                            "'score':'25'" +
                        "}," +
                        "{" +
                            "'question':'运动或费力时偶有打软'," +
                            "'score':'20'" +
                        "}," +
                        "{" +
                            "'question':'运动或费力时常有打软'," +
                            "'score':'15'" +
                        "}," +
                        "{" +
                            "'question':'日常生活偶有'," +
                            "'score':'10'" +
                        "}," +
                        "{" +
                            "'question':'日常生活常发'," +
                            "'score':'5'" +
                        "}," +
                        "{" +
                            "'question':'每一步'," +
                            "'score':'0'" +
                        "}" +
                "]" +
                "}" +
            "]" +
        "}"
                    , AllQuestions.class);

        }
    }

    /**
     * Wires the back, submit and previous controls, installs an adapter that starts empty, and
     * then shows the first item. Submit calls httpUploadScore with whatever is selected at that
     * moment; onItemClick makes the button visible only on the last item.
     */
    private void initView() {
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen discards the answers, since they exist only in this
                // activity's allQuestions.
                finish();
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUploadScore();
            }
        });
        // The header shows the same raw title string that chose the sheet in fetchQuestions.
        binding.tvHead.setText(getIntent().getStringExtra("intent_title"));
        // setQuestion fills the adapter at the end of this method.
        adapter = new SelfTestAdapter(this, new ArrayList<SelfTestBean>());
        binding.listviewQuestion.setAdapter(adapter);
        binding.listviewQuestion.setOnItemClickListener(this);
        // checkPositionStatus hides this button on item 0, which keeps this decrement from taking
        // questionPosition below 0. Going back does not clear any selection, so the earlier choice
        // is still highlighted and still counted.
        binding.tvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionPosition--;
                setQuestion();
            }
        });
        // Must come after the adapter is attached, because setQuestion calls adapter.setItems.
        setQuestion();
    }


    /**
     * Loads item questionPosition, updates the navigation and score controls for that index, and
     * then shows the item's title and choices. Callers keep the index in range: previous is hidden
     * on item 0, and the advance runs only below the last index.
     */
    private void setQuestion() {
        // question must be updated before any later tap, because drawItem marks choices in this
        // item's list.
        question = allQuestions.getAllQuestions().get(questionPosition);
        checkPositionStatus();
        binding.tvTitle.setText(question.getTitle());
        // The adapter gets the same bean list that drawItem changes, so notifyDataSetChanged is
        // enough to show a new selection.
        adapter.setItems(question.getQuestions());
    }

    /**
     * Records the tapped choice and redraws the list. On the last item it then shows the total and
     * the submit button; otherwise it schedules the move to the next item. With seven items, a tap
     * on index 2 leads to index 3 after 100 ms, and a tap on index 6 shows the sum.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the current item's flags change, so every item keeps at most one selected choice.
        drawItem(position);
        adapter.notifyDataSetChanged();

        // The total is recomputed on each tap on the last item, so changing the answer there
        // updates the shown sum.
        if (questionPosition == allQuestions.getAllQuestions().size() - 1) {
            binding.btnSubmit.setVisibility(View.VISIBLE);
            binding.tvScore.setVisibility(View.VISIBLE);
            // Example on the first sheet: choices scoring 5, 3, 5, 8, 4, 6 and 7 give
            // 5+3+5+8+4+6+7, which is shown as 总分: 38.
            binding.tvScore.setText("总分: " + getSum());
        }
        if (questionPosition < allQuestions.getAllQuestions().size() - 1) {
            // The 100 ms delay lets the highlighted choice be drawn before the list is swapped for
            // the next item. The item after the tapped one is taken at tap time, so a second tap
            // within the delay does not skip an item.
            final int nextPosition = questionPosition + 1;
            Observable.just("").delay(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    questionPosition = nextPosition;
                    setQuestion();
                }
            });
        }
    }

    /**
     * Sets selected on the choice at position and clears it on every other choice of the current
     * item. A new tap on a revisited item therefore replaces the old answer rather than adding a
     * second one. If position is not below the list size, every flag of the item ends up cleared.
     */
    private void drawItem(int position) {
        for (int i = 0; i < question.getQuestions().size(); i++) {
            if (i == position) {
                question.getQuestions().get(i).setSelected(true);
            } else {
                question.getQuestions().get(i).setSelected(false);
            }
        }
    }

    /**
     * Sets the navigation controls for questionPosition. With seven items, index 0 hides previous;
     * indices 1 to 6 show it. tvNext is hidden in both branches. On the last index, submit keeps
     * its current visibility, so it appears there only once onItemClick shows it.
     */
    private void checkPositionStatus() {
        if (checkFirstQuestion()) {
            binding.tvPrevious.setVisibility(View.GONE);
        } else {
            binding.tvPrevious.setVisibility(View.VISIBLE);
        }
        // The score is hidden on arrival at the last item, even if a choice is already selected,
        // until the next tap there recomputes it.
        if (checkLastQuestion()) {
            binding.tvNext.setVisibility(View.GONE);
            binding.tvScore.setVisibility(View.GONE);
        } else {
            // Leaving the last item, for example through previous, hides submit and the score
            // again, so they return only after another tap on the last item.
            binding.btnSubmit.setVisibility(View.GONE);
            binding.tvScore.setVisibility(View.GONE);
            binding.tvNext.setVisibility(View.GONE);
        }

    }

    /**
     * Walks every item and adds the score of each selected choice, parsing the score string with
     * Integer.valueOf; an item with no selection adds nothing. The total is returned as a string
     * because both callers, the score label and the upload parameters, use it as text.
     */
    private String getSum() {
        int sum = 0;
        for (int i = 0; i < allQuestions.getAllQuestions().size(); i++) {
            for (int j = 0; j < allQuestions.getAllQuestions().get(i).getQuestions().size(); j++) {
                if (allQuestions.getAllQuestions().get(i).getQuestions().get(j).isSelected()) {
                    // Every score in the four literals is a plain digit string, so the parse
                    // succeeds for all of them.
                    sum = sum + Integer.valueOf(allQuestions.getAllQuestions().get(i).getQuestions().get(j).getScore());
                }
            }
        }
        // With nothing selected this returns "0".
        return sum + "";
    }

    /**
     * Builds one entry per selected choice, in item order: the choice text, two spaces, the score,
     * then 分 and a comma. The result is empty when nothing is selected and otherwise ends with a
     * comma. Example on the second sheet, with the choices labelled 3 and 0 picked on the first
     * two items: the string begins "3  3分,0  0分,".
     */
    private String getDetail() {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < allQuestions.getAllQuestions().size(); i++) {
            for (int j = 0; j < allQuestions.getAllQuestions().get(i).getQuestions().size(); j++) {
                if (allQuestions.getAllQuestions().get(i).getQuestions().get(j).isSelected()) {
                    sb.append(allQuestions.getAllQuestions().get(i).getQuestions().get(j).getQuestion());
                    sb.append("  ");
                    sb.append(allQuestions.getAllQuestions().get(i).getQuestions().get(j).getScore());
                    sb.append("分");
                    // The comma follows every entry, including the last; no separator is trimmed.
                    sb.append(",");
                }
            }
        }

        return sb.toString();
    }

    /**
     * check if first question
     */
    private boolean checkFirstQuestion() {
        // True only for index 0; checkPositionStatus uses it to hide the previous button.
        return (questionPosition == 0);
    }

    /**
     * check if is last question
     */
    private boolean checkLastQuestion() {

        // With seven items this is true at index 6. It reads allQuestions, so it only works once
        // fetchQuestions has set it.
        return (questionPosition == allQuestions.getAllQuestions().size() - 1);
    }


    /**
     * 上传分数
     */
    private void httpUploadScore() {
        // Shows the loading indicator, which onSuccess and onError both dismiss.
        showLoading();
        // An anonymous subclass posts the form, and this activity is passed as the
        // RequestInterface that receives the result.
        HttpRequest httpRequest = new HttpRequest(Request.Method.POST, "/android/uploadUserScore", this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the POST body, so the sum and the detail
                // reflect the selections at send time, not at the moment httpUploadScore ran.
                Map<String, String> map = new HashMap<String, String>();
                // sn is read from the registration response stored in Utils.registerResp.
                map.put("sn", Utils.registerResp.getData().getSn());
                map.put("sid", uploadType);
                // score and detail come from the same selected flags, so they always describe the
                // same set of answers.
                map.put("score", getSum());
                map.put("detail", getDetail());
                return map;
            }
        };
        // This only enqueues the request; the result arrives later through onSuccess or onError.
        requestQueue.add(httpRequest);
    }


    /**
     * Parses the body into BaseResp and lets Utils.parseData decide whether it counts as success.
     * On success it shows a toast and closes the screen. Otherwise it shows the returned message
     * and stays open with the answers kept, so submit can be pressed again. The id argument is not
     * used here.
     */
    @Override
    public void onSuccess(String id, String resp) {
        dismissLoading();

        // The response body is parsed as BaseResp before Utils.parseData checks it.
        BaseResp baseResp = new Gson().fromJson(resp, BaseResp.class);
        if (Utils.parseData(baseResp)) {
            UIUtils.showToast(SelfTestActivity.this, "得分上传成功");
            finish();
        } else {
            UIUtils.showTips(this, baseResp.getMsg());
        }
    }

    /**
     * Hides the loading indicator and shows the error text. The activity stays open with its
     * selections intact, so the upload can be retried.
     */
    @Override
    public void onError(String error) {
        dismissLoading();
        UIUtils.showTips(this, error);
    }
}
