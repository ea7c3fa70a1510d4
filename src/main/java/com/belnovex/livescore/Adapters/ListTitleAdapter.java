package com.belnovex.livescore.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.belnovex.livescore.R;

/**
 * The title row of a section of a MergeAdapter: one row, a bar in the primary colour, while the
 * adapter it stands for has rows, and none while it is empty. No title text is given, so the bar
 * carries none.
 */
public class ListTitleAdapter extends BaseAdapter {
    Context context;
    ListAdapter adapter;

    public ListTitleAdapter(Context context, ListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getCount() > 0 ? 1 : 0;
    }

    @Override
    public Object getItem(int i) {
        return adapter;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_title_row, viewGroup, false);
        }
        return view;
    }
}
