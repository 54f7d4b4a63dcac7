/*
 * Shows a list of strings as rows that each hold one name text view, building on
 * HospitalBaseAdapter. The superclass provides the inflater and getItem, and initView builds or
 * reuses the row for a given position.
 */
package com.alronia.android.blespp.hospital.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.databinding.AdapterDevicesBinding;
import com.alronia.android.blespp.hospital.HospitalBaseAdapter;

import java.util.List;

public class DevicesAdapter extends HospitalBaseAdapter<String> {
    public DevicesAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected View initView(int position, View convertView, ViewGroup parent) {
        AdapterDevicesBinding binding;
        // A null convertView means no row view is available for reuse, so the layout is inflated
        // and its binding is stored as the view's tag. A reused row gets its binding back from the
        // tag, so it is neither inflated again nor looked up again.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.adapter_devices, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (AdapterDevicesBinding) convertView.getTag();
        }
        binding.tvName.setText(getItem(position));
        return convertView;
    }
}
