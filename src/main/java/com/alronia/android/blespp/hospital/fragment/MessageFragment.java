/*
 * Shows the device's message list fetched from the server and opens a detail screen for a tapped
 * message. The request queue is taken in onCreateView and the adapter is set up in onViewCreated.
 * The list is requested again on every onResume, so it refreshes whenever the fragment returns to
 * the foreground. The reply arrives in onSuccess, which turns it into MsgBean items and switches
 * between the list and the no-data text.
 */
package com.alronia.android.blespp.hospital.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.alronia.android.blespp.R;
import com.alronia.android.blespp.bean.MsgBean;
import com.alronia.android.blespp.databinding.FragmentMessageBinding;
import com.alronia.android.blespp.hospital.MsgDetailActivity;
import com.alronia.android.blespp.hospital.adapter.MsgAdapter;
import com.alronia.android.blespp.http.HttpRequest;
import com.alronia.android.blespp.http.RequestInterface;
import com.alronia.android.blespp.http.VolleyReqQueue;
import com.alronia.android.blespp.resp.MsgResp;
import com.alronia.android.blespp.utils.UIUtils;
import com.alronia.android.blespp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseFragment implements RequestInterface {
  private FragmentMessageBinding binding;
  private MsgAdapter msgAdapter;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false);
    TAG = "MessageFragment";
    // Set here so it is ready before onResume calls httpGetMsgList, which adds to it.
    requestQueue = VolleyReqQueue.getInstance(getActivity()).getRequestQueue();

    return binding.getRoot();
  }

  private void httpGetMsgList() {
    showLoading();
    HttpRequest httpRequest = new HttpRequest(Request.Method.POST, "/android/getMessageListBySn",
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

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Starts empty; items arrive only through setItems in onSuccess.
    msgAdapter = new MsgAdapter(getActivity(), new ArrayList<MsgBean>());
    binding.listview.setAdapter(msgAdapter);
    binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the bean from the adapter at the tapped position and hands its title, content and
        // id to MsgDetailActivity as extras.
        MsgBean bean = (MsgBean) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), MsgDetailActivity.class);
        intent.putExtra("title", bean.getTitle());
        intent.putExtra("content", bean.getContent());
        intent.putExtra("id", bean.getId());
        startActivity(intent);
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    // Reloading here keeps the list current each time the user comes back from another screen.
    httpGetMsgList();
  }

  /**
   * Only one kind of request is issued here, so the reply is parsed as a message list without
   * checking id. A successful reply with items replaces the adapter contents. A successful reply
   * with zero items hides the list and shows the no-data text. An unsuccessful reply leaves both
   * views as they were.
   */
  @Override public void onSuccess(String id, String resp) {
    dismissLoading();
    MsgResp msgResp = new Gson().fromJson(resp, MsgResp.class);
    List<MsgBean> beans = new ArrayList<>();
    if (Utils.parseData(msgResp)) {
      // Copies the title, content, id and creation time of each reply entry into a new MsgBean.
      for (int i = 0; i < msgResp.getData().size(); i++) {
        beans.add(new MsgBean(msgResp.getData().get(i).getTitle(),
            msgResp.getData().get(i).getContent(), msgResp.getData().get(i).getId(),
            msgResp.getData().get(i).getCreateTime()));
      }

      if (beans.size() > 0) {
        binding.listview.setVisibility(View.VISIBLE);
        binding.tvNodata.setVisibility(View.GONE);
        msgAdapter.setItems(beans);
      } else {
        binding.listview.setVisibility(View.GONE);
        binding.tvNodata.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override public void onError(String error) {
    dismissLoading();
    UIUtils.showTips(getActivity(), error);
  }
}
