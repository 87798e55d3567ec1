/*
 * Lists the bound devices passed in from SOSActivity and unbinds one after the user confirms.
 * findViews takes the list from the "deviceList" extra and gives it to UnbundDeviceAdapter, while
 * initView, removeDevice and DeviceTask all read and change mDeviceInfoList itself. Tapping a row
 * opens a confirm dialog; confirming starts DeviceTask with the kinsfolkId, IMEI and family id,
 * and on a success code the adapter removes that device and redraws. Failures show as toasts,
 * either the exception message via publishProgress or the response value.
 */
package com.dalrerio.kinsfolk.activity.sos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;
import com.dalrerio.kinsfolk.activity.sos.baseadapter.DatabindBaseAdatper;
import com.dalrerio.kinsfolk.activity.sos.bean.UnbundDevice;
import com.dalrerio.kinsfolk.databinding.AdapterDeviceItemBinding;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.aqg.DeviceInfo;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnbundDeviceActivity extends BaseActivity{

    private RecyclerView mRecyclerView;
    private List<DeviceInfo> mDeviceInfoList;
    private UnbundDeviceAdapter unbundDeviceAdapter;
    private UnbundDeviceActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_device_list);
        this.mActivity = this;

        getHeaderLayout().setCenterTitle(R.string.aqg_unbind);
        getHeaderLayout().getCenterImage().setVisibility(View.GONE);
        getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
        getHeaderLayout().getLeftText().setText(R.string.common_return);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus){
            Map<String,String> paramMap=new HashMap<String,String>();
            paramMap.put("tab_name", "Intelligent");
            sendBroadcast("com.dalrerio.kinsfolk.tab.checked", paramMap);
        }
    }

    @Override
    protected void findViews() {
        // Reads the extra only while the list is still null or empty, so a list already held is
        // kept.
        if(mDeviceInfoList==null||mDeviceInfoList.size()==0){
            mDeviceInfoList = (List<DeviceInfo>) getIntent().getExtras().getSerializable("deviceList");
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.ry_list);
        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on the activity's own list field, the same one DeviceTask later
        // looks devices up in.
        unbundDeviceAdapter = new UnbundDeviceAdapter(mDeviceInfoList,this);
        mRecyclerView.setAdapter(unbundDeviceAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
    }

    @Override
    protected void addListeners() {
        getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });//添加返回点击事件
    }

    private class UnbundDeviceAdapter extends DatabindBaseAdatper<AdapterDeviceItemBinding>{

        public UnbundDeviceAdapter(List<DeviceInfo> deviceInfoList, Context context) {
            super(deviceInfoList, context);
        }

        @Override
        public int layoutId() {
            return R.layout.adapter_device_item;
        }
        @Override
        public void initView(AdapterDeviceItemBinding view, final int position) {
            // Name and phone are read from mDeviceInfoList by the bound position.
            view.tvName.setText(mDeviceInfoList.get(position).getSimPhoneName());
            view.tvPhone.setText(mDeviceInfoList.get(position).getSimPhone());
            view.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound; removeDevice calls
                    // notifyDataSetChanged, which rebinds rows so their positions match the
                    // shortened list.
                    removeDialog(position);
                }
            });
        }

        private void removeDialog(final int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("您正在解除绑定");
            // The message names the SIM phone of the device at this position, so the user confirms
            // the exact entry.
            builder.setMessage("要解除"+mDeviceInfoList.get(position).getSimPhone()+"吗？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Argument order must match the UnbundDevice constructor in doInBackground:
                    // kinsfolkId, then IMEI, then family id; the task also captures the device at
                    // this position in its constructor.
                    new DeviceTask(position).execute(sUtil.get("kinsfolkId",""),
                            mDeviceInfoList.get(position).getImei(),mDeviceInfoList.get(position).getFamilyId());
                }
            });
            builder.show();
        }

        /**
         * Removes by index from the shared list and then redraws every row, so later positions
         * shift down by one.
         */
        public void removeDevice(int position) {
            mDeviceInfoList.remove(position);
            this.notifyDataSetChanged();      //更新数据
        }
    }

    /**
     * 异步请求解除设备绑定
     */
    private class DeviceTask extends AsyncTask<String, EagleException, String> {
        /**
         * Captured when the task is created, so the device can be found again by identity after
         * the request, even if the list changed meanwhile.
         */
        private DeviceInfo device;

        public DeviceTask(int position) {
            this.device = mDeviceInfoList.get(position);
        }

        @Override
        protected String doInBackground(String... strings) {
            String url= "https://server.example/thefamily_server/json/sosphone/unbind";
            String result = null;
            try {
                // strings[0], strings[1] and strings[2] are the kinsfolkId, IMEI and family id
                // passed in removeDialog, sent as one JSON body.
                UnbundDevice unbundDevice = new UnbundDevice(strings[0],strings[1],strings[2]);
                result = HttpUtil.getRequestByToken(url, GsonUtil.beanToGson(unbundDevice));
            } catch (EagleException e) {
                e.printStackTrace();
                // Sends the exception to onProgressUpdate for a toast on the UI thread; the null
                // result makes onPostExecute do nothing.
                this.publishProgress(e);
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(EagleException... values) {
            super.onProgressUpdate(values);
            ToastUtil.showDefaultToastLong(mActivity, values[0].getMessage());

        }

        @Override
        protected void onPostExecute(String result) {
            if (StringUtil.isNotNil(result)) {
                Result resultInfo = GsonUtil.gsonToBean(result, Result.class);
                if (resultInfo.getCode().equals("Sucess")) {
                    // Looks the captured device up again with indexOf instead of reusing the
                    // clicked position, because other rows may have been removed while this
                    // request ran; only the exact code "Sucess" removes it.
                    unbundDeviceAdapter.removeDevice(mDeviceInfoList.indexOf(device));  //删除当前列表的item信息
                    ToastUtil.showDefaultToastLong(mActivity,resultInfo.getValue().toString());
                }else{
                    // On any other code the device stays in the list and the server's value text
                    // is shown.
                    ToastUtil.showDefaultToastLong(mActivity, resultInfo.getValue().toString());
                }
            }
            super.onPostExecute(result);
        }

    }
}
