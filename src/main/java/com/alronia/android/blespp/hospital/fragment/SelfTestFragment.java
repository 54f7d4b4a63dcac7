/*
 * Menu of four self-assessment scales. Each row starts SelfTestActivity with that scale's name as
 * the only extra, under the key INTENT_TITLE.
 */
package com.alronia.android.blespp.hospital.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.databinding.FragmentSelfTestBinding;
import com.alronia.android.blespp.hospital.selftest.SelfTestActivity;

public class SelfTestFragment extends Fragment {
  /**
   * Scale names sent as the title extra; code comparing against them must use these exact strings,
   * including the Chinese text.
   */
  public static final String TYPE1 = "KUJALA评分量表";
  public static final String TYPE2 = "WOMAC骨性关节炎指数评分表";
  public static final String TYPE3 = "膝关节HSS评分表";
  public static final String TYPE4 = "膝关节LYSHOLM评分表";
  /**
   * Extra key under which the scale name is passed.
   */
  public static final String INTENT_TITLE = "intent_title";

  FragmentSelfTestBinding binding;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_self_test, container, false);
    return binding.getRoot();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding.clayoutToChart1.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        toSelfTestActivity(TYPE1);
      }
    });

    binding.clayoutToChart2.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        toSelfTestActivity(TYPE2);
      }
    });

    binding.clayoutToChart3.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        toSelfTestActivity(TYPE3);
      }
    });

    binding.clayoutToChart4.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        toSelfTestActivity(TYPE4);
      }
    });
  }

  /**
   * Public so other code can open a scale by title; whatever string is given is passed through
   * unchanged.
   */
  public void toSelfTestActivity(String title) {
    Intent intent = new Intent(getActivity(), SelfTestActivity.class);
    intent.putExtra(INTENT_TITLE, title);
    startActivity(intent);
  }
}
