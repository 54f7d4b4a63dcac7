/*
 * Shows a list of strings as numbered rows, building on HospitalBaseAdapter. Each row shows its
 * one-based position followed by the item text. The row binding is kept in the view's tag so
 * reused rows are not inflated again.
 */
package com.alronia.android.blespp.hospital.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.databinding.AdapterScoreDetailBinding;
import com.alronia.android.blespp.hospital.HospitalBaseAdapter;

import java.util.List;

public class ScoreAdapter extends HospitalBaseAdapter<String> {
    public ScoreAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected View initView(final int position, View convertView, ViewGroup parent) {
        AdapterScoreDetailBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.adapter_score_detail, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (AdapterScoreDetailBinding) convertView.getTag();
        }
        // The number is the position plus one, so the item "abc" at position 2 is shown as "3.
        // abc".
        binding.tvName.setText((position + 1) + ". " + getItem(position));
        return convertView;
    }
}
