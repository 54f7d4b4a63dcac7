/*
 * Shows exercise items as rows, each with a title, a description, an image and an add-to-plan
 * button, building on HospitalBaseAdapter. Pressing the button opens a plan-selection dialog
 * through UIUtils. When the user makes a choice, the row's ItemBean and the chosen plan index are
 * posted as an AddPlanEvent on the default EventBus. Whatever subscribes to that event does the
 * actual adding, so this adapter never changes a plan itself.
 */
package com.alronia.android.blespp.hospital.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.bean.ItemBean;
import com.alronia.android.blespp.databinding.AdapterItemBinding;
import com.alronia.android.blespp.eventbusclass.AddPlanEvent;
import com.alronia.android.blespp.hospital.HospitalBaseAdapter;
import com.alronia.android.blespp.utils.UIUtils;
import com.alronia.android.blespp.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemAdapter extends HospitalBaseAdapter<ItemBean> {
    public ItemAdapter(Context context, List<ItemBean> datas) {
        super(context, datas);
    }

    @Override
    protected View initView(int position, View convertView, ViewGroup parent) {
        AdapterItemBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.adapter_item, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (AdapterItemBinding) convertView.getTag();
        }
        // The title is not shown as stored; it first goes through Utils.getModeName. The
        // description and the image resource id are shown exactly as the bean holds them.
        binding.tvName.setText(Utils.getModeName(datas.get(position).getTitle()));
        binding.tvDesc.setText(getItem(position).getDesc());
        binding.imgIntro.setImageResource(datas.get(position).getImgId());

        // The listener is set again on every bind, so a reused row always posts the item at its
        // current position rather than the one it showed before.
        binding.btnAddToPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.showSelectPlans(context, new UIUtils.DialogClickEvent() {
                    @Override
                    public void click(int mPosition) {
                        // mPosition is the index the dialog reports for the chosen plan, and
                        // position is the tapped row. Both are captured at click time and sent
                        // together in one event.
                        EventBus.getDefault().post(new AddPlanEvent(getItem(position), mPosition));
                    }
                });
            }
        });
        return convertView;
    }
}
