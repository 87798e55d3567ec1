/*
 * Base for list adapters that present an array as an endless list: the view can ask for positions
 * up to Integer.MAX_VALUE and getItem wraps each one onto the array. Subclasses build the row
 * views; setArray swaps the data and refreshes, and a message with what 0 sent to the internal
 * handler also refreshes.
 */
package com.dalrerio.kinsfolk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class AbstractAdapter extends BaseAdapter
{
    protected Activity mContext;
    protected Object[] mArray;

    /**
     * Built with the no-argument constructor, this handler runs on the looper of the thread that
     * created the adapter, so the refresh happens there.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            try
            {
                switch (msg.what)
                {
                    case 0:
                        AbstractAdapter.this.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
            catch (Exception e)
            {

            }
        }
    };

    public AbstractAdapter(Activity context)
    {
        mContext = context;
    }

    // Effectively endless list; items wrap around the array
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public Object getItem(int position) {
        // The array must be set and non-empty before items are read; with four entries, position 9
        // maps to index 1.
        return mArray[position % mArray.length];
    }

    public long getItemId(int position) {
        return position;
    }

    public abstract View getView(int position, View convertView,
                                 ViewGroup parent);

    public void setArray(Object[] array) {
        mArray = array;
        notifyDataSetChanged();
    }

    public Object[] getArray() {
        return mArray;
    }

}
