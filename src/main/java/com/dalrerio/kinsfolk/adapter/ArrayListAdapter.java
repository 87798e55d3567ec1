/*
 * Base BaseAdapter over a List held by reference: subclasses draw the rows, setList replaces the
 * data, addList appends to it, and each change calls notifyDataSetChanged.
 */
package com.dalrerio.kinsfolk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalrerio.kinsfolk.util.CollectionUtil;

import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected Activity mContext;
    protected List<T> mList;

    public ArrayListAdapter(Activity context) {
        mContext = context;
    }

    public int getCount() {
        // A null or empty list counts as zero rows.
        return CollectionUtil.isNil(mList) ? 0 : mList.size();
    }

    public Object getItem(int position) {
        return CollectionUtil.isNil(mList) ? null : mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public void addList(List<T> list) {
        // Needs a list set first; it appends into that same list object, so the list the caller
        // passed to setList grows too.
        mList.addAll(list);
        notifyDataSetChanged();
    }

}
