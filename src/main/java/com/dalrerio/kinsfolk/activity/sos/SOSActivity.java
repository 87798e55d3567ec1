/*
 * Shows the SOS device home screen with entries for adding, unbinding and mapping bound devices,
 * and keeps the bound device list fresh. Each onResume starts DeviceInfosTask, which posts the
 * stored kinsfolkId as JSON on a background thread and then, on the UI thread, replaces
 * deviceInfos when the response code matches. onClick reads that shared list: the unbind and map
 * entries open only when it is non-empty, and otherwise a no-binding toast is shown. Network
 * errors are passed from doInBackground through publishProgress, so their toast is shown on the UI
 * thread.
 */
package com.dalrerio.kinsfolk.activity.sos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.BaseActivity;
import com.dalrerio.kinsfolk.activity.aqg.BindingActivity;
import com.dalrerio.kinsfolk.activity.aqg.DeviceLocationActivity;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.aqg.DeviceInfo;
import com.dalrerio.kinsfolk.dto.aqg.DeviceRequestInfo;
import com.dalrerio.kinsfolk.util.CollectionUtil;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SOSActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mAdd;//添加设备
    private LinearLayout mPhone;
    private LinearLayout mUnDevice;//解绑设备
    private LinearLayout mLocation;//地图
    private SOSActivity mActivity;//上下文
    /**
     * Starts empty, so the unbind and map clicks show the no-binding toast until the first list
     * request succeeds; it is only ever replaced whole, never edited in place.
     */
    private List<DeviceInfo> deviceInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.aqg_act_home);
        this.mActivity = this;

        getHeaderLayout().setCenterTitle(R.string.aqg_title);
        getHeaderLayout().getCenterImage().setVisibility(View.GONE);
        getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
        getHeaderLayout().getLeftText().setText(R.string.common_return);
    }

    /**
     * 当页面回显的时候 再次请求绑定设备列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is fetched again when the user
        // comes back from binding or unbinding; the stored kinsfolkId is the only parameter.
        new DeviceInfosTask().execute(sUtil.get("kinsfolkId", ""));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Broadcasts only when focus is gained, so the tab named Intelligent is marked as checked
        // each time this screen comes to the front.
        if (hasFocus) {
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("tab_name", "Intelligent");
            sendBroadcast("com.dalrerio.kinsfolk.tab.checked", paramMap);
        }
    }

    @Override
    protected void findViews() {
        mAdd = (LinearLayout) findViewById(R.id.aqg_add);
        mPhone = (LinearLayout) findViewById(R.id.aqg_phone);
        mLocation = (LinearLayout) findViewById(R.id.aqg_location);
        mUnDevice = (LinearLayout) findViewById(R.id.aqg_undevice);
        mUnDevice.setVisibility(View.VISIBLE);
        // The phone entry is hidden and the unbind entry shown; onClick has no case for the phone
        // entry and no listener is set on it.
        mPhone.setVisibility(View.GONE);
    }

    @Override
    protected void addListeners() {
        getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });//添加返回点击事件
        mAdd.setOnClickListener(this);
        mUnDevice.setOnClickListener(this);
        mLocation.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aqg_add: {//添加一个绑定的设备
                openActivity(mActivity, "sos",BindingActivity.class, false);
            }
            break;

            case R.id.aqg_undevice: {//展示一个列表，点击可以解绑设备
                if (CollectionUtil.isNotNil(deviceInfos)) {
                    Bundle bundle = new Bundle();
                    // Hands over the whole current list under the key "deviceList", which
                    // UnbundDeviceActivity reads back in its findViews.
                    bundle.putSerializable("deviceList", (Serializable) deviceInfos);
                    openActivity(mActivity, bundle, UnbundDeviceActivity.class, false);
                } else {
                    ToastUtil.showDefaultToast(mActivity, R.string.aqg_no_binding);
                }
            }
            break;
            case R.id.aqg_location: {//跳转到地图页面
                if (CollectionUtil.isNotNil(deviceInfos)) {
                    Bundle bundle = new Bundle();
                    // Only a "sos" marker is passed, not the list; the emptiness check above just
                    // keeps the map closed when nothing is bound.
                    bundle.putString("sos", "sos");
                    openActivity(mActivity, bundle, DeviceLocationActivity.class, false);
                } else {
                    ToastUtil.showDefaultToast(mActivity, R.string.aqg_no_binding);
                }
            }
            break;
        }
    }

    /**
     * Fetches the bound device list for one kinsfolkId: params[0] is that id, and the String
     * result is the raw response body, or null when the request threw.
     */
    private class DeviceInfosTask extends AsyncTask<String, EagleException, String> {

        @Override
        protected String doInBackground(String... params) {
            String url = "https://server.example/thefamily_server/json/sosphone/list";
            String result = null;
            try {
                DeviceRequestInfo deviceRequestInfo = new DeviceRequestInfo(params[0]);
                result = HttpUtil.getRequestByToken(url, GsonUtil.beanToGson(deviceRequestInfo));
            } catch (EagleException e) {
                e.printStackTrace();
                // Hands the exception to onProgressUpdate on the UI thread for a toast; result
                // stays null, so onPostExecute skips parsing.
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
            // A null or empty body, for example after a failed request, leaves deviceInfos as it
            // was.
            if (StringUtil.isNotNil(result)) {
                Result resultInfo = GsonUtil.gsonToBean(result, Result.class);
                // Only the exact code string "Sucess" counts as success; any other code shows the
                // value as a message and keeps the previous list.
                if (resultInfo.getCode().equals("Sucess")) {
                    deviceInfos = GsonUtil.gsonToList(resultInfo.getValue().toString(), DeviceInfo.class);
                } else {
                    ToastUtil.showDefaultToastLong(mActivity, resultInfo.getValue().toString());
                }
            }
            super.onPostExecute(result);
        }

    }
}
