/*
 * Shows self-test questions as rows, building on HospitalBaseAdapter. Each row's background
 * reflects whether its SelfTestBean is marked selected. The adapter only reads isSelected and
 * never changes it, so when selection changes the list has to be notified again for the background
 * to update.
 */
package com.alronia.android.blespp.hospital.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.bean.SelfTestBean;
import com.alronia.android.blespp.databinding.AdapterItemSelfTestBinding;
import com.alronia.android.blespp.hospital.HospitalBaseAdapter;

import java.util.List;

public class SelfTestAdapter extends HospitalBaseAdapter<SelfTestBean> {
    public SelfTestAdapter(Context context, List<SelfTestBean> datas) {
        super(context, datas);
    }

    @Override
    protected View initView(int position, View convertView, ViewGroup parent) {
        AdapterItemSelfTestBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.adapter_item_self_test, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (AdapterItemSelfTestBinding) convertView.getTag();
        }
        binding.tvName.setText(getItem(position).getQuestion());
        // A background is set in both branches because a reused row may come from a selected item.
        // Without the else branch it would keep the selected drawable.
        if (getItem(position).isSelected()) {
            binding.clayoutName.setBackground(context.getResources().getDrawable(R.drawable.shape_question_bg_selected));
        } else {
            binding.clayoutName.setBackground(context.getResources().getDrawable(R.drawable.shape_question_bg));
        }
        return convertView;
    }
}
