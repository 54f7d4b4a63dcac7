/*
 * Lets the user build an exercise plan out of modes. A fixed catalogue of modes is shown in one
 * list, and the plan's groups with their chosen modes are shown in an expandable list. The plan is
 * loaded from the server by device serial number when the view is created. It grows when an
 * AddPlanEvent arrives and is emptied by the clear button. Every server reply comes back through
 * onSuccess, which dispatches on the request path; after a successful add it reloads the whole
 * plan instead of patching it locally. The loaded child lists are published to Utils.childItem,
 * where SurveyFragment reads them.
 */
package com.alronia.android.blespp.hospital.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.alronia.android.blespp.R;
import com.alronia.android.blespp.bean.ItemBean;
import com.alronia.android.blespp.databinding.FragmentExerciseBinding;
import com.alronia.android.blespp.eventbusclass.AddPlanEvent;
import com.alronia.android.blespp.hospital.adapter.ItemAdapter;
import com.alronia.android.blespp.hospital.adapter.PlanExpandableAdapter;
import com.alronia.android.blespp.http.HttpRequest;
import com.alronia.android.blespp.http.RequestInterface;
import com.alronia.android.blespp.http.VolleyReqQueue;
import com.alronia.android.blespp.resp.BaseResp;
import com.alronia.android.blespp.resp.GetPlanResp;
import com.alronia.android.blespp.utils.UIUtils;
import com.alronia.android.blespp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExerciseFragment extends BaseFragment implements RequestInterface {
  private FragmentExerciseBinding binding;
  /**
   * Holds the plan groups and the mode names under each group; its child lists are what gets
   * copied into Utils.childItem.
   */
  private PlanExpandableAdapter expandableAdapter;
  private AddPlanEvent event;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_exercise, container, false);
    TAG = "ExerciseFragment";
    return binding.getRoot();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Catalogue of modes the user can pick from: each entry pairs a mode key, its number as text,
    // an icon and a display string, and the list holds modes 2 to 7 and 9 to 12.
    List<ItemBean> beans = new ArrayList<>();
    beans.add(new ItemBean("mode_2", "2", R.drawable.item2,
        getResources().getString(R.string.item2)));
    beans.add(new ItemBean("mode_3", "3", R.drawable.item3,
        getResources().getString(R.string.item3)));
    beans.add(new ItemBean("mode_4", "4", R.drawable.item4,
        getResources().getString(R.string.item4)));
    beans.add(new ItemBean("mode_5", "5", R.drawable.item5,
        getResources().getString(R.string.item5)));
    beans.add(new ItemBean("mode_6", "6", R.drawable.item6,
        getResources().getString(R.string.item6)));
    beans.add(new ItemBean("mode_7", "7", R.drawable.item7,
        getResources().getString(R.string.item7)));
    beans.add(new ItemBean("mode_9", "9", R.drawable.item9,
        getResources().getString(R.string.item9)));
    beans.add(new ItemBean("mode_10", "10", R.drawable.item10,
        getResources().getString(R.string.item10)));
    beans.add(new ItemBean("mode_11", "11", R.drawable.item11,
        getResources().getString(R.string.item11)));
    beans.add(new ItemBean("mode_12", "12", R.drawable.item12,
        getResources().getString(R.string.item12)));
    ItemAdapter adapter = new ItemAdapter(getActivity(), beans);
    binding.listviewItem.setAdapter(adapter);

    expandableAdapter = new PlanExpandableAdapter(getActivity());
    binding.listviewPlan.setAdapter(expandableAdapter);

    // The click only sends the delete request; the local plan is emptied in onSuccess once the
    // server confirms.
    binding.btnClearPlan.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        httpDeletePlan();
      }
    });

    // Expands whatever groups the adapter has at this point; it is called again after each child
    // loaded from the server, so groups filled later are opened too.
    expand();
    // Returning true consumes the group click, so ExpandableListView never runs its own collapse
    // or expand and the expanded groups stay open.
    binding.listviewPlan.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
      }
    });

    // Runs last so the adapter already exists when the plan reply reaches onSuccess.
    initData();
  }

  private void initData() {
    // Fills the inherited requestQueue that all three http methods add to, so none of them may run
    // before this.
    requestQueue = VolleyReqQueue.getInstance(getActivity()).getRequestQueue();
    httpGetPlan();
  }

  /**
   * Asks the server to add mode pid to plan group jid for this device; jid is 1-based as built in
   * onMessageEvent, and success triggers a full reload through httpGetPlan.
   */
  private void httpUploadPlan(final String jid, final String pid) {
    showLoading();
    HttpRequest httpRequest = new HttpRequest(Request.Method.POST, "/android/uploadUserPlan",
        this) {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // Each request identifies the user by the sn held in the registration reply kept on Utils.
        params.put("sn", Utils.registerResp.getData().getSn());
        params.put("jid", jid);
        params.put("pid", pid);
        return params;
      }
    };
    requestQueue.add(httpRequest);
  }

  /**
   * Fetches the whole plan for this device; onSuccess replaces the local plan with the reply.
   */
  private void httpGetPlan() {
    showLoading();
    HttpRequest httpRequest = new HttpRequest(Request.Method.POST, "/android/findUserPlanBySn",
        this) {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("sn", Utils.registerResp.getData().getSn());
        return params;
      }
    };
    requestQueue.add(httpRequest);
  }

  /**
   * Asks the server to drop the plan entries stored under this device's sn.
   */
  private void httpDeletePlan() {
    showLoading();
    HttpRequest httpRequest = new HttpRequest(Request.Method.POST, "/android/deleteUserPlanBySn",
        this) {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("sn", Utils.registerResp.getData().getSn());
        return params;
      }
    };
    requestQueue.add(httpRequest);
  }

  /**
   * 展开列表
   */
  private void expand() {
    for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
      binding.listviewPlan.expandGroup(i);
    }
  }

  @Override protected boolean isUseEventBus() {
    return true;
  }

  /**
   * Handles a request to add a mode to a plan group, delivered on the main thread so the adapter
   * can be read directly. The mode is uploaded only if its title is not already among that group's
   * children: for example, position 1 with an unused title uploads jid "2" and the id
   * Utils.getModeId gives for the title. Otherwise a tip says the item already exists and cannot
   * be added twice.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(AddPlanEvent event) {
    this.event = event;

    if (!expandableAdapter.getChildItem()
        .get(event.getPosition())
        .contains(event.getBean().getTitle())) {
      httpUploadPlan(String.valueOf(event.getPosition() + 1), Utils.getModeId(event.getBean().getTitle()));
    } else {
      UIUtils.showTips(getActivity(), "该项目已存在，不能重复添加");
    }
  }

  /**
   * Empties the adapter and republishes its child lists, so Utils.childItem holds no entries the
   * screen no longer shows.
   */
  private void deletePlan() {
    expandableAdapter.clearItems();
    Utils.childItem = expandableAdapter.getChildItem();
  }

  @Override public void onSuccess(String id, String resp) {
    dismissLoading();
    switch (id) {
      // Rebuilds the plan from scratch by clearing first and then adding every reply entry, so a
      // reload after an upload does not double existing children.
      case "/android/findUserPlanBySn": {
        GetPlanResp getPlanResp = new Gson().fromJson(resp, GetPlanResp.class);
        if (Utils.parseData(getPlanResp)) {
          deletePlan();
          for (int i = 0; i < getPlanResp.getData().size(); i++) {
            // pid holds comma-separated mode ids: jid "2" with pid "3,5" adds two children to
            // group 1, each named through Utils.getModeNameById.
            String[] pids = getPlanResp.getData().get(i).getPid().split(",");
            for (int j = 0; j < pids.length; j++) {
              expandableAdapter.addChildItem(Integer.valueOf(getPlanResp.getData().get(i).getJid()) - 1,
                  Utils.getModeNameById(pids[j]));
              expand();
              Utils.childItem = expandableAdapter.getChildItem();
            }
          }
        } else {
          UIUtils.showTips(getActivity(), getPlanResp.getMsg());
        }
        break;
      }

      // Reloads instead of adding locally, so the list shows exactly what the server stored.
      case "/android/uploadUserPlan": {
        BaseResp baseResp = new Gson().fromJson(resp, BaseResp.class);
        if (Utils.parseData(baseResp)) {
          httpGetPlan();
        } else {
          UIUtils.showTips(getActivity(), baseResp.getMsg());
        }
        break;
      }

      case "/android/deleteUserPlanBySn": {
        BaseResp baseResp = new Gson().fromJson(resp, BaseResp.class);
        if (Utils.parseData(baseResp)) {
          deletePlan();
        } else {
          UIUtils.showTips(getActivity(), baseResp.getMsg());
        }
        break;
      }

      default:
        break;
    }
  }

  /**
   * A failed request hides the loading indicator and shows the error text; the local plan is left
   * as it was.
   */
  @Override public void onError(String error) {
    dismissLoading();
    UIUtils.showTips(getActivity(), error);
  }
}
