/*
 * Binds the adapter_device_item layout: a root LinearLayout holding a content LinearLayout, a head
 * image, name and phone texts, and a delete image. mapBindings fills six slots, with the root at 0
 * and the five views with ids at the slots set in the static map, and the constructor casts each
 * slot to its field. No variables are declared, so binding only tracks and clears one dirty bit.
 * The static inflate and bind methods build instances after checking the root's tag.
 */
package com.dalrerio.kinsfolk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;

public class AdapterDeviceItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the bindings array slot its view lands in; slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_content, 1);
        sViewsWithIds.put(R.id.img_head, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_phone, 4);
        sViewsWithIds.put(R.id.img_del, 5);
    }

    public final ImageView imgDel;
    public final ImageView imgHead;
    public final LinearLayout llContent;
    /**
     * Slot 0, the root LinearLayout, kept out of the public fields.
     */
    private final LinearLayout mboundView0;
    public final TextView tvName;
    public final TextView tvPhone;

    /**
     * All bits set means pending from creation until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public AdapterDeviceItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids registered above, so this count must agree with
        // the static map.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imgDel = (ImageView) bindings[5];
        this.imgHead = (ImageView) bindings[2];
        this.llContent = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.tvName = (TextView) bindings[3];
        this.tvPhone = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one dirty bit under the lock and asks for a rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables, every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the flags under the lock; no view values are set here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static AdapterDeviceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterDeviceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterDeviceItemBinding>inflate(inflater, R.layout.adapter_device_item, root, attachToRoot, bindingComponent);
    }
    public static AdapterDeviceItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterDeviceItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.adapter_device_item, null, false), bindingComponent);
    }
    public static AdapterDeviceItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AdapterDeviceItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/adapter_device_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterDeviceItemBinding(bindingComponent, view);
    }
}
