/*
 * Profile screen: shows the registered serial number and doctor from Utils.registerResp and opens
 * the plans, tests and devices screens from three rows. Logging out overwrites the saved "pwd"
 * value with an empty string, starts LoginActivity and finishes the hosting activity, so Back does
 * not return to it.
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
import com.alronia.android.blespp.databinding.FragmentMineBinding;
import com.alronia.android.blespp.hospital.MyDevicesActivity;
import com.alronia.android.blespp.hospital.MyPlansActivity;
import com.alronia.android.blespp.hospital.MyTestsActivity;
import com.alronia.android.blespp.hospital.account.LoginActivity;
import com.alronia.android.blespp.utils.Utils;

public class MineFragment extends Fragment {
  private FragmentMineBinding binding;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
    return binding.getRoot();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Both values come from the registration reply held on Utils and are read once, when the view
    // is created.
    binding.tvSn.setText(Utils.registerResp.getData().getSn());
    binding.tvDoctor.setText(Utils.registerResp.getData().getDoctor());

    binding.clayoutPlan.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(getActivity(), MyPlansActivity.class));
      }
    });

    binding.clayoutSurvey.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(getActivity(), MyTestsActivity.class));
      }
    });

    binding.clayoutDevice.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(getActivity(), MyDevicesActivity.class));
      }
    });

    binding.btnLogout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The saved value is replaced before the login screen starts, and finish() then takes the
        // current activity off the back stack.
        Utils.saveData(getActivity(), "pwd","");
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
      }
    });
  }
}
