/*
 * Adapts a list of DeviceInfo entries to a RecyclerView through data-binding layouts that
 * subclasses supply. Each row's binding is inflated from layoutId() when a holder is created, kept
 * in BaseHolder, and handed to the subclass's initView with the row position on each bind. The
 * list only sets the row count, so subclasses read row data themselves.
 */
package com.dalrerio.kinsfolk.activity.sos.baseadapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalrerio.kinsfolk.dto.aqg.DeviceInfo;

import java.util.List;

/**
 * 以android.databinding.ViewDataBinding为基类的BaseAdapter
 */
public abstract class DatabindBaseAdatper<D extends ViewDataBinding> extends RecyclerView.Adapter<DatabindBaseAdatper<D>.BaseHolder> {

    private List<DeviceInfo> mDeviceInfoList;
    private Context mContext;

    public DatabindBaseAdatper(List<DeviceInfo> data, Context context) {
        mDeviceInfoList = data;
        mContext = context;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        D root = DataBindingUtil.inflate(LayoutInflater.from(mContext), layoutId(), parent, false);
        return new BaseHolder(root);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        initView(holder.viewRoot, position);
    }

    @Override
    public int getItemCount() {
        return mDeviceInfoList.size();
    }

    //布局初始化与布局填充
    public abstract void initView(D binding,int position);
    //获取Item布局ID
    public abstract int layoutId();

    //ViewHolder
    class BaseHolder extends RecyclerView.ViewHolder {

        //绑定布局view的父容器
        private D viewRoot;

        public BaseHolder(D itemView) {
            // The binding's root view becomes the holder's item view, while the binding itself is
            // kept so initView can reach its typed fields.
            super(itemView.getRoot());
            this.viewRoot = itemView;
        }
    }
}
