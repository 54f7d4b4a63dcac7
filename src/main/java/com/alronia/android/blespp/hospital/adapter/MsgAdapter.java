/*
 * Shows MsgBean messages as rows with a title, a content and a time, building on
 * HospitalBaseAdapter. initView reuses the binding kept in a row's tag when it can, and inflates
 * msg_item only when no row is given.
 */
package com.alronia.android.blespp.hospital.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.bean.MsgBean;
import com.alronia.android.blespp.databinding.MsgItemBinding;
import com.alronia.android.blespp.hospital.HospitalBaseAdapter;

import java.util.List;

public class MsgAdapter extends HospitalBaseAdapter<MsgBean> {
    public MsgAdapter(Context context, List<MsgBean> datas) {
        super(context, datas);
    }

    @Override
    protected View initView(int position, View convertView, ViewGroup parent) {
        MsgItemBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.msg_item, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (MsgItemBinding) convertView.getTag();
        }
        // The three getters are shown as they are, with no formatting, so the time text appears
        // exactly as the bean stores it.
        binding.tvTitle.setText(getItem(position).getTitle());
        binding.tvContent.setText(getItem(position).getContent());
        binding.tvTime.setText(getItem(position).getTime());
        return convertView;
    }
}
