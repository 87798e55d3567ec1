/*
 * Translates between layout resource ids, root-view tags and binding classes for the data-binding
 * runtime, which calls these methods when it inflates or binds a layout. Ids and tags it does not
 * know give null or 0, and that layout is then left unbound.
 */
package android.databinding;

import android.view.View;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.databinding.ActivityDeviceListBinding;
import com.dalrerio.kinsfolk.databinding.AdapterDeviceItemBinding;

/**
 * Maps the app's data-binding layouts to their binding classes, as data binding's runtime asks:
 * activity_device_list and adapter_device_item.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 14;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_device_list) {
            return ActivityDeviceListBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.adapter_device_item) {
            return AdapterDeviceItemBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Always returns null, so no layout here is bound from several root views at once.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Calling equals on the literal means a null tag simply falls through. Any tag other than
     * these two gives 0, which matches no layout id.
     */
    int getLayoutId(String tag) {
        if ("layout/activity_device_list_0".equals(tag)) {
            return R.layout.activity_device_list;
        }
        if ("layout/adapter_device_item_0".equals(tag)) {
            return R.layout.adapter_device_item;
        }
        return 0;
    }

    /**
     * Only id 0, the id that stands for every bindable property, gets a name here. Every other id
     * gives null.
     */
    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
