/*
 * Backs a ListView with a list of items: count, item and id come from datas, and the subclass
 * builds each row in initView. datas must be non-null, because getCount and getItem read it
 * directly.
 */
package com.alronia.android.blespp.hospital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over datas; subclasses build each row in initView.
 */
public abstract class HospitalBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> datas;

    public HospitalBaseAdapter(Context context, List<T> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    /**
     * Replaces the items and refreshes the list.
     */
    public void setItems(List<T> items) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show up after
        // the next refresh.
        this.datas = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move or the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    protected abstract View initView(int position, View convertView, ViewGroup parent);
}
