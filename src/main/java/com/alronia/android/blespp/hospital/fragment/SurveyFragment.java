/*
 * Training start screen where one shared click handler routes three plan buttons, twelve
 * single-mode buttons and a set button. Plan buttons check the plan group lists that
 * ExerciseFragment publishes to Utils.childItem. A non-empty group opens HospitalScanActivity with
 * a plan_type extra; an empty one shows a toast and posts GoToViewPagerItem(0) on the EventBus to
 * switch the pager. Mode buttons open the same activity with a mode_type extra naming the mode,
 * and the set button only posts the page switch.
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

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.databinding.FragmentSurveyBinding;
import com.alronia.android.blespp.eventbusclass.GoToViewPagerItem;
import com.alronia.android.blespp.hospital.HospitalScanActivity;
import com.alronia.android.blespp.utils.UIUtils;
import com.alronia.android.blespp.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class SurveyFragment extends BaseFragment implements View.OnClickListener {
  private FragmentSurveyBinding binding;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_survey, container, false);
    return binding.getRoot();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView();
  }

  private void initView() {
    // Registering the fragment itself on every button sends all clicks to onClick, which tells
    // them apart by view id.
    binding.btnPlan1.setOnClickListener(this);
    binding.btnPlan2.setOnClickListener(this);
    binding.btnPlan3.setOnClickListener(this);

    binding.btnSet.setOnClickListener(this);

    binding.btnItem1.setOnClickListener(this);
    binding.btnItem2.setOnClickListener(this);
    binding.btnItem3.setOnClickListener(this);
    binding.btnItem4.setOnClickListener(this);
    binding.btnItem5.setOnClickListener(this);
    binding.btnItem6.setOnClickListener(this);
    binding.btnItem7.setOnClickListener(this);
    binding.btnItem8.setOnClickListener(this);
    binding.btnItem9.setOnClickListener(this);
    binding.btnItem10.setOnClickListener(this);
    binding.btnItem11.setOnClickListener(this);
    binding.btnItem12.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    // Built up front and shared by all cases; it is used only by the cases that call
    // startActivity, and each of those adds exactly one extra.
    Intent intent = new Intent(getActivity(), HospitalScanActivity.class);
    switch (v.getId()) {
      case R.id.btn_set:
        // Posts to the default EventBus; a subscriber to GoToViewPagerItem is expected to move the
        // pager to item 0.
        EventBus.getDefault().post(new GoToViewPagerItem(0));
        break;

      case R.id.btn_plan1:
        // Plan buttons 1 to 3 map to group indexes 0 to 2 of Utils.childItem, so plan 1 opens only
        // if group 0 holds at least one mode, for example after ExerciseFragment loaded a pid
        // under jid "1".
        if (Utils.childItem.get(0).size() > 0) {
          intent.putExtra("plan_type","plan_type_1");
          startActivity(intent);
        } else {
          // The toast asks the user to add an item, and the posted event then moves the pager to
          // item 0 so they can.
          UIUtils.showToast(getActivity(), "请添加一个项目");
          EventBus.getDefault().post(new GoToViewPagerItem(0));
        }
        break;

      case R.id.btn_plan2:
        if (Utils.childItem.get(1).size() > 0) {
          intent.putExtra("plan_type","plan_type_2");
          startActivity(intent);
        } else {
          UIUtils.showToast(getActivity(), "请添加一个项目");
          EventBus.getDefault().post(new GoToViewPagerItem(0));
        }
        break;

      case R.id.btn_plan3:
        if (Utils.childItem.get(2).size() > 0) {
          intent.putExtra("plan_type","plan_type_3");
          startActivity(intent);
        } else {
          UIUtils.showToast(getActivity(), "请添加一个项目");
          EventBus.getDefault().post(new GoToViewPagerItem(0));
        }
        break;

      case R.id.btn_item1:
        // Item button N sends mode_type "mode_N" for N from 1 to 12, without any check against the
        // plan.
        intent.putExtra("mode_type","mode_1");
        startActivity(intent);
        break;

      case R.id.btn_item2:
        intent.putExtra("mode_type","mode_2");
        startActivity(intent);
        break;

      case R.id.btn_item3:
        intent.putExtra("mode_type","mode_3");
        startActivity(intent);
        break;

      case R.id.btn_item4:
        intent.putExtra("mode_type","mode_4");
        startActivity(intent);
        break;

      case R.id.btn_item5:
        intent.putExtra("mode_type","mode_5");
        startActivity(intent);
        break;

      case R.id.btn_item6:
        intent.putExtra("mode_type","mode_6");
        startActivity(intent);
        break;

      case R.id.btn_item7:
        intent.putExtra("mode_type","mode_7");
        startActivity(intent);
        break;

      case R.id.btn_item8:
        intent.putExtra("mode_type","mode_8");
        startActivity(intent);
        break;

      case R.id.btn_item9:
        intent.putExtra("mode_type","mode_9");
        startActivity(intent);
        break;

      case R.id.btn_item10:
        intent.putExtra("mode_type","mode_10");
        startActivity(intent);
        break;

      case R.id.btn_item11:
        intent.putExtra("mode_type","mode_11");
        startActivity(intent);
        break;

      case R.id.btn_item12:
        intent.putExtra("mode_type","mode_12");
        startActivity(intent);
        break;

      default:
        break;
    }
  }
}
