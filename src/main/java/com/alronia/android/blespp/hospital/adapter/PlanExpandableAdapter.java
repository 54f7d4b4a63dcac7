/*
 * Backs an expandable list with exactly three fixed plan groups, each holding a growable list of
 * child strings. Callers fill the groups with addChildItem or addChildItems and empty them with
 * clearItems. Each of those calls notifyDataSetChanged so that visible rows refresh. The group
 * count, the group labels and the child lists all assume the same size of three. Child text is
 * passed through Utils.getModeName before display, and the group and child rows reuse the binding
 * kept in their tag.
 */
package com.alronia.android.blespp.hospital.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.alronia.android.blespp.R;
import com.alronia.android.blespp.databinding.AdapterPlanChildBinding;
import com.alronia.android.blespp.databinding.AdapterPlanParentBinding;
import com.alronia.android.blespp.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlanExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Arrays.asList gives a fixed-size list: a label can be replaced in place, but adding or
     * removing one throws UnsupportedOperationException.
     */
    public List<String> groupItem = Arrays.asList("锻炼计划一", "锻炼计划二", "锻炼计划三");

    /**
     * There is one mutable ArrayList per group, indexed by group position. The outer list is fixed
     * at three, matching groupItem.
     */
    private List<ArrayList<String>> childItem = Arrays.asList(new ArrayList<String>(),
            new ArrayList<String>(), new ArrayList<String>());

    private Context context;

    public PlanExpandableAdapter(Context context) {
        this.context = context;
    }

    /**
     * groupPosition must be 0 to 2, or get throws IndexOutOfBoundsException. Duplicates are
     * accepted and shown twice.
     */
    public void addChildItem(int groupPosition, String childItem) {
        this.childItem.get(groupPosition).add(childItem);
        notifyDataSetChanged();
    }

    /**
     * This appends rather than replaces. mChildItem needs at least as many entries as there are
     * groups: for example, group 0 holding [a] plus mChildItem.get(0) = [b, c] becomes [a, b, c].
     */
    public void addChildItems(List<ArrayList<String>> mChildItem) {
        for (int i = 0; i < groupItem.size(); i++) {
            childItem.get(i).addAll(mChildItem.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * The live inner lists are returned, so edits made through them skip notifyDataSetChanged and
     * the view will not refresh on its own.
     */
    public List<ArrayList<String>> getChildItem() {
        return childItem;
    }

    /**
     * Each group's children are emptied, but the three group rows remain because getGroupCount
     * does not depend on the children.
     */
    public void clearItems() {
        for (int i = 0; i < groupItem.size(); i++) {
            childItem.get(i).clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // The count is hard-coded to 3, so it has to change together with groupItem and childItem
        // if the number of plans changes.
        return 3;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childItem.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupItem.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return childItem.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, so child 0 of every group has id 0. That is allowed
        // because hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AdapterPlanParentBinding binding;
        if (convertView == null) {
            // This class does not extend HospitalBaseAdapter, so it has no shared inflater and
            // makes one from the stored context.
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapter_plan_parent, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (AdapterPlanParentBinding) convertView.getTag();
        }
        binding.tvName.setText(groupItem.get(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AdapterPlanChildBinding binding;

        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapter_plan_child, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (AdapterPlanChildBinding) convertView.getTag();
        }
        binding.tvName.setText(Utils.getModeName(childItem.get(groupPosition).get(childPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes child rows non-selectable, so tapping them does not fire
        // child-click selection.
        return false;
    }
}
