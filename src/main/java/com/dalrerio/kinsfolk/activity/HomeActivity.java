/*
 * Drives the home tab: it shows weather, the lunar date and weekday, a horizontal strip of
 * service-user cards and a grid of health flags for the selected card, plus buttons to call a
 * family member or apply for a service. Weather is first drawn from the cached "weatherInfo"
 * preference. WeatherTask refreshes it once a location reaches processBDLocation and writes the
 * new value back to that cache. Each onResume reloads family members from preferences and starts
 * HealthReportTask, whose result is stored in info and rendered through showUsercard,
 * shouGridViewData and setGridViewData. The one-key call button calls a single member directly or
 * opens a popup list for several, and both paths end in callBox.
 */
package com.dalrerio.kinsfolk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.zenrimex.CallActivity;
import com.dalrerio.kinsfolk.activity.zenrimex.ZenrimexLoginManager;
import com.dalrerio.kinsfolk.adapter.HScrollViewAdapter;
import com.dalrerio.kinsfolk.adapter.HomeFamilyAdapter;
import com.dalrerio.kinsfolk.adapter.KinsfolkHealthApater;
import com.dalrerio.kinsfolk.dto.Result;
import com.dalrerio.kinsfolk.dto.location.LocationInfo;
import com.dalrerio.kinsfolk.dto.login.FamilyInfo;
import com.dalrerio.kinsfolk.dto.serviceuseruard.OServiceUserCardInfo;
import com.dalrerio.kinsfolk.dto.serviceuseruard.ServiceUserCarInfo;
import com.dalrerio.kinsfolk.dto.weather.OWeatherInfo;
import com.dalrerio.kinsfolk.dto.weather.WeatherSearchInfo;
import com.dalrerio.kinsfolk.util.CollectionUtil;
import com.dalrerio.kinsfolk.util.DialogUtils;
import com.dalrerio.kinsfolk.util.GsonUtil;
import com.dalrerio.kinsfolk.util.HttpUtil;
import com.dalrerio.kinsfolk.util.Lunar;
import com.dalrerio.kinsfolk.util.StringUtil;
import com.dalrerio.kinsfolk.util.ToastUtil;
import com.dalrerio.kinsfolk.util.exception.EagleException;
import com.dalrerio.kinsfolk.widget.HScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity {
    private static final String tag = "HomeActivity";

    /**
     * Grades are ordered by severity, so gradeBloodPressure can take the larger of two numeric
     * grades as the worse one; reordering these values would change its results.
     */
    public static final int BLOOD_PRESSURE_NONE                 = 0;//没值
    public static final int BLOOD_PRESSURE_LOW                  = 1;//偏低
    public static final int BLOOD_PRESSURE_STANDARD             = 2;
    public static final int BLOOD_PRESSURE_HIGH_WITH_STANDARD   = 3;//临界 120-139  80-89
    public static final int BLOOD_PRESSURE_HIGH_SYSTOLIC        = 4;//偏高 收缩压>140mmHg 舒张压<90mmHg
    public static final int BLOOD_PRESSURE_HIGH_LVL_1           = 5;//1级 收缩压140-159mmHg 舒张压90-99mmHg
    public static final int BLOOD_PRESSURE_HIGH_LVL_2           = 6;//2级 收缩压160-179mmHg 舒张压100-109mmHg
    public static final int BLOOD_PRESSURE_HIGH_LVL_3           = 7;//3级 收缩压>180mmHg 舒张压>110mmHg
    public static final int BLOOD_PRESSURE_OTHER                = 8;//收缩压和舒张压出现不同等级

    private View mPopView;
    private Button btn_onekeycall, btn_appleservice;
    private TextView tv_weather_temperture, tv_weather_state,
            tv_wind_desc, tv_wind_state, tv_air_number, tv_air_state, tv_time_looked,
            tv_lunar_calendar, tv_week_day;
    private GridView gv_health_content;
    private LinearLayout gv_health_content_nodata;
    private HomeFamilyAdapter familyInfoAdapter;

    private HScrollView mHScrollView;
    private HScrollViewAdapter mAdapter;

    private ListView mListView;
    /**
     * One-based position of the selected card: shouGridViewData reads info.get(position - 1), so 1
     * selects the first card. It is not reset in onResume, so a re-fetched list reopens at the
     * last selection.
     */
    private int currentPosition = 1;
    /**
     * Cards from the last successful HealthReportTask. This stays null until that task succeeds,
     * and shouGridViewData indexes into it.
     */
    private List<OServiceUserCardInfo> info;

    /**
     * Family members read from the "familyinfos" preference on every onResume. The call button,
     * the popup height calculation and the popup adapter all use this list.
     */
    private List<FamilyInfo> familyInfos = new ArrayList<FamilyInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setBaseContentView(R.layout.home);

        // The cached weather is applied after setBaseContentView because processWeatherInfo writes
        // straight into the text views. Without a cache, the fields keep their layout text until
        // WeatherTask succeeds.
        String weatherStr = this.sUtil.get("weatherInfo", "");
        if (StringUtil.isNotNil(weatherStr)) {
            OWeatherInfo info = GsonUtil.gsonToBean(weatherStr, OWeatherInfo.class);
            this.processWeatherInfo(info);
        }

        // The resulting location arrives later in processBDLocation, which starts the weather
        // request for that city.
        mlocationClient.startLocation();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The popup content is inflated once and reused by every showPopwindow call; onResume
        // refills its list adapter.
        mPopView = inflater.inflate(R.layout.home_popupwindow, null);
        mListView = (ListView) mPopView.findViewById(R.id.listView);
        familyInfoAdapter = new HomeFamilyAdapter(this);
        mListView.setAdapter(familyInfoAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //先获取家人信息
        familyInfos = GsonUtil.gsonToList(sUtil.get("familyinfos", ""), FamilyInfo.class);
        familyInfoAdapter.setList(familyInfos);

        // Each resume starts a fresh card request for the stored kinsfolk id, and its result
        // replaces info.
        new HealthReportTask().execute(sUtil.get("kinsfolkId", ""));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Announces the Home tab as checked each time the window gains focus; losing focus sends
        // nothing.
        if (hasFocus) {
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("tab_name", "Home");
            sendBroadcast("com.dalrerio.kinsfolk.tab.checked", paramMap);
        }
    }

    /**
     * 获取农历日期
     *
     * @return
     */
    private String getLunarTime() {
        // Two separate Lunar instances supply the month and the day, each placed between the lunar
        // and month resource strings.
        return getString(R.string.lunar) + new Lunar().getLunarMonthString() + getString(R.string.month) + new Lunar().getLunarDayString();
    }

    /**
     * 获取星期
     *
     * @return
     */
    private String getWeek() {
        // The weekday value from Lunar is compared as text against the first to seventh resource
        // strings and replaced by the matching day-name resource. An unmatched value is kept as it
        // is and still prefixed with the week string.
        String mWay = String.valueOf(new Lunar().getDayOfWeek());
        if (getString(R.string.first).equals(mWay)) {
            mWay = getString(R.string.tian);
        } else if (getString(R.string.second).equals(mWay)) {
            mWay = getString(R.string.yi);
        } else if (getString(R.string.third).equals(mWay)) {
            mWay = getString(R.string.er);
        } else if (getString(R.string.four).equals(mWay)) {
            mWay = getString(R.string.san);
        } else if (getString(R.string.five).equals(mWay)) {
            mWay = getString(R.string.si);
        } else if (getString(R.string.six).equals(mWay)) {
            mWay = getString(R.string.wu);
        } else if (getString(R.string.seven).equals(mWay)) {
            mWay = getString(R.string.liu);
        }
        return getString(R.string.week) + mWay;
    }

    @Override
    protected void findViews() {
        tv_weather_temperture = (TextView) findViewById(R.id.tv_weather_temperture);
        tv_weather_state = (TextView) findViewById(R.id.tv_weather_state);
        tv_wind_desc = (TextView) findViewById(R.id.tv_wind_desc);
        tv_wind_state = (TextView) findViewById(R.id.tv_wind_state);
        tv_air_number = (TextView) findViewById(R.id.tv_air_number);
        tv_air_state = (TextView) findViewById(R.id.tv_air_state);
        tv_time_looked = (TextView) findViewById(R.id.tv_time_looked);
        tv_lunar_calendar = (TextView) findViewById(R.id.tv_lunar_calendar);
        tv_week_day = (TextView) findViewById(R.id.tv_week_day);

        gv_health_content = (GridView) findViewById(R.id.gv_health_content);
        gv_health_content_nodata = (LinearLayout) findViewById(R.id.gv_health_content_nodata);
        btn_onekeycall = (Button) this.findViewById(R.id.btn_onekeycall);
        btn_appleservice = (Button) this.findViewById(R.id.btn_appleservice);

        mHScrollView = (HScrollView) this.findViewById(R.id.mHScrollView);

        // Stops the health grid from taking focus away from the surrounding views.
        gv_health_content.setFocusable(false);
    }

    /**
     * 首页天气处理
     *
     * @param weatherInfo
     */
    public void processWeatherInfo(OWeatherInfo weatherInfo) {
        // All six fields are copied straight from the OWeatherInfo. The lunar date and weekday are
        // recomputed on every call, so both a cached and a fresh forecast refresh the date line.
        tv_weather_temperture.setText(weatherInfo.getTmp());
        tv_weather_state.setText(weatherInfo.getCond());
        tv_wind_desc.setText(weatherInfo.getDir());
        tv_wind_state.setText(weatherInfo.getWind());
        tv_air_number.setText(weatherInfo.getAqi());
        tv_air_state.setText(weatherInfo.getQlty());

        tv_lunar_calendar.setText(getLunarTime());
        tv_week_day.setText(getWeek());
    }

    @Override
    protected void processBDLocation(LocationInfo locationInfo) {
        // Every location update starts a new WeatherTask for the reported city, after the base
        // handling has run.
        super.processBDLocation(locationInfo);
        new WeatherTask().execute(locationInfo.getCity());
    }

    private void callBox(String boxNo) {
        // There are three outcomes. A pretend-login session only sees the pretend-login dialog. A
        // registered call session opens CallActivity for an outgoing call to boxNo. Otherwise a
        // dialog offers to log in again.
        if (sUtil.get("isPretendLogin", false)) {
            new DialogUtils(HomeActivity.this).pretendLoginDialog().show();
        } else if (ZenrimexLoginManager.getInstance().isRegistered()) {
            Intent intent = new Intent(HomeActivity.this,
                    CallActivity.class);
            intent.putExtra("direction", "out");
            intent.putExtra("phone", boxNo);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    HomeActivity.this)
                    .setMessage(R.string.zenrimex_dialog_abnormal)
                    .setTitle(R.string.common_tip)
                    .setPositiveButton(R.string.common_confrim,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Login is started and the dialog is closed; the call is not
                                    // retried, so the user has to press the call button again.
                                    ZenrimexLoginManager.getInstance().login();
                                    dialog.dismiss();
                                }
                            });
            builder.show();
        }
    }

    /**
     * @param listView 需要计算高度的listview
     * @return 总高度
     */
    public int getTotalHeightOfListView(ListView listView) {
        // Works out the list height before layout by measuring each row unconstrained and adding
        // one divider between each pair of rows. For example, three 60px rows with a 2px divider
        // give 180 + 4 = 184.
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A fresh view is built for each row (no convertView), so every measurement is
            // independent of recycled rows.
            View mView = mAdapter.getView(i, null, listView);

            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();

        }

        totalHeight += listView.getDividerHeight() * (mAdapter.getCount() - 1);
        return totalHeight;
    }

    private void showPopwindow() {
        // This is only reached with two or more members, so the size is never zero here. The
        // average row height, dividers included, sets the popup height, capped at four rows. For
        // example, six members totalling 372px give 62px rows and a 248px popup that scrolls.
        int itemInfoHeight = getTotalHeightOfListView(mListView) / familyInfos.size();
        int dialogHeight = 0;
        if (familyInfos.size() > 4) {
            dialogHeight = itemInfoHeight * 4;
        } else {
            dialogHeight = itemInfoHeight * familyInfos.size();
        }
        // The popup is narrower than the call button by half the button's left padding.
        final PopupWindow window = new PopupWindow(mPopView, btn_onekeycall.getWidth() - (btn_onekeycall.getPaddingLeft() / 2), dialogHeight);
        window.setAnimationStyle(R.style.home_popwindow);
        //需要指定背景颜色才能获取焦点
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int[] xy = new int[2];
        btn_onekeycall.getLocationOnScreen(xy);
        window.setFocusable(true);//只有获取焦点才能监听
        // The popup is placed above the button. x is half of the button's screen x minus its left
        // padding, plus 5, and y is dialogHeight + 10 pixels above the button's top. For example,
        // a button at (100, 1500) with 20px padding and a 248px popup gives x 45 and y 1242.
        window.showAtLocation(btn_onekeycall, Gravity.TOP, (xy[0] - btn_onekeycall.getPaddingLeft()) / 2 + 5, xy[1] - dialogHeight - 10);
        window.update();
        // Closes the popup when its content view loses focus.
        window.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    window.dismiss();
                }
            }
        });
        // The listener is replaced on each showing so that it dismisses the current window.
        // Choosing a member calls that member's id number through callBox.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FamilyInfo info = (FamilyInfo) parent.getAdapter().getItem(position);
                callBox(info.getIdNo());
                window.dismiss();
            }
        });
    }

    @Override
    protected void addListeners() {
        btn_onekeycall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no members the button does nothing; a single member is called directly
                // without the popup.
                if (familyInfos == null || familyInfos.isEmpty()) {
                    return;
                } else if (familyInfos.size() > 1) {
                    //显示所有家人
                    showPopwindow();
                } else {
                    callBox(familyInfos.get(0).getIdNo());
                }
            }
        });

        btn_appleservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the service application screen with no further checks; unlike calling, it
                // ignores the pretend-login flag.
                openActivity(HomeActivity.this, ApplayServiceActivity.class, false);
            }
        });
    }

    /**
     * 填充用户名片信息
     *
     * @param info 用户名片信息
     */
    public void showUsercard(final List<OServiceUserCardInfo> info) {
        // Only photo URLs go to the strip, in the same order as info, so strip position p is shown
        // in the grid as info.get(p - 1).
        List<String> mImgs = new ArrayList<String>();
        for (int i = 0; i < info.size(); i++) {
            mImgs.add(info.get(i).getPhotoUrl());
        }
        // An empty card list leaves the grid adapter unchanged and only shows the no-data panel
        // and the no-health-time text.
        if(mImgs.size() != 0){
            shouGridViewData(currentPosition);
        }else{
            gv_health_content_nodata.setVisibility(View.VISIBLE);
            tv_time_looked.setText(R.string.home_no_health_time);
        }

        mAdapter = new HScrollViewAdapter(this, mImgs);

        // Scrolls by one third of the screen width per position before the selected one. For
        // example, currentPosition 3 on a 1080px screen scrolls to 2 * 360 = 720.
        mHScrollView.smoothScrollTo((currentPosition - 1) * (mAdapter.getScreenWitdh() / 3), 0);
        mAdapter.setCurrentPosition(currentPosition);
        mHScrollView.initDatas(mAdapter);

        mHScrollView.setOnItemClickListener(new HScrollView.OnItemClickListener() {

            @Override
            public void onClick(View view, int position) {
                // Clicks on the first and last strip positions are ignored. Any other click
                // scrolls, highlights, refills the grid and then records the position.
                if (position == 0 || position == mAdapter.getCount() - 1) {
                    return;
                }

                mHScrollView.setSmoothScrollingEnabled(true);
                mHScrollView.smoothScrollTo((position - 1) * (mAdapter.getScreenWitdh() / 3), 0);
                mAdapter.setCurrentPosition(position);
                mHScrollView.initDatas(mAdapter);

                //填充格子
                shouGridViewData(position);

                // Stored last, so the next HealthReportTask result reopens this card.
                currentPosition = position;
            }
        });

        mHScrollView.initDatas(mAdapter);
    }

    protected void shouGridViewData(int position){
        // position is one-based, so currentPosition 1 reads the first card.
        List<List> list = setGridViewData(info.get(position - 1));
        // Only the text list decides emptiness. The grid adapter is set in both branches, so an
        // empty result also clears the previous card's cells.
        if(CollectionUtil.isNil(list) || CollectionUtil.isNil(list.get(0))){
            gv_health_content_nodata.setVisibility(View.VISIBLE);
            tv_time_looked.setText(R.string.home_no_health_time);
        }else{
            gv_health_content_nodata.setVisibility(View.GONE);
            tv_time_looked.setText(info.get(position - 1).getVisitTime());
        }
        gv_health_content.setAdapter(new KinsfolkHealthApater(this, list));
    }

    /**
     * 根据异常填充异常信息
     *
     * @param infoCard
     */
    public List<List> setGridViewData(OServiceUserCardInfo infoCard) {
        Log.i(tag, "dbp:" + infoCard.getDbp());
        Log.i(tag, "sbp:" + infoCard.getSbp());

        // Returns two parallel lists, texts at index 0 and drawable ids at index 1, with one entry
        // per flagged item in a fixed order: blood pressure, glucose, pain, mood, sleep, bowel,
        // stomach, appetite.
        List<List> list = new ArrayList<List>();
        List<String> listString = new ArrayList<String>();
        List<Integer> listDrawable = new ArrayList<Integer>();
        //血压
        if (StringUtil.isNotNil(infoCard.getDbp()) && StringUtil.isNotNil(infoCard.getSbp())) {
            // Both pressures must be present, and they are parsed with Integer.valueOf, which
            // throws NumberFormatException on non-integer text. Normal and other-state grades add
            // no cell, so only abnormal pressure is shown.
            String boolPress = gradeBloodPressure(Integer.valueOf(infoCard.getDbp()), Integer.valueOf(infoCard.getSbp()));
            if (!getString(R.string.normal_blood_pressure).equals(boolPress)
                    && !getString(R.string.other_state).equals(boolPress)) {
                listString.add(boolPress);
                listDrawable.add(R.drawable.home_sad);
            }
        }

        //血糖
        if (StringUtil.isNotNil(infoCard.getGlu())) {
            // Glucose below 3.61 or above 7.2 adds a sad cell. Values from 3.61 to 7.2 inclusive,
            // such as "5.0", add nothing.
            float fGlu = Float.valueOf(infoCard.getGlu());
            if(fGlu<3.61){
                listString.add(getString(R.string.low_blood_sugar));
                listDrawable.add(R.drawable.home_sad);
            }else if(fGlu >7.2){
                listString.add(getString(R.string.height_blood_sugar));
                listDrawable.add(R.drawable.home_sad);
            }
        }

        //疼痛
        if (CollectionUtil.isNotNil(infoCard.getPainlocations())) {
            // Every pain location becomes its own cell.
            List<String> data = infoCard.getPainlocations();
            for (int j = 0; j < data.size(); j++) {
                listString.add(data.get(j));
                listDrawable.add(R.drawable.home_sad);
            }
        }

        //心情
        if (StringUtil.isNotNil(infoCard.getMood())) {
            // A mood equal to the good resource gets the happy icon, and one equal to the bad
            // resource gets the sad icon. Any other non-empty text is shown as written with the
            // smile icon.
            if (getString(R.string.mood_good).equals(infoCard.getMood())) {
                listString.add(getString(R.string.mood_good));
                listDrawable.add(R.drawable.home_happy);
            } else if (getString(R.string.mood_bad).equals(infoCard.getMood())) {
                listString.add(getString(R.string.mood_bad));
                listDrawable.add(R.drawable.home_sad);
            } else {
                listString.add(infoCard.getMood());
                listDrawable.add(R.drawable.home_smlile);
            }
        }

        //睡眠
        if (StringUtil.isNotNil(infoCard.getSleepQuality())) {
                // Sleep, bowel, stomach and appetite text is shown whenever present, always with
                // the sad icon.
                listString.add(infoCard.getSleepQuality());
                listDrawable.add(R.drawable.home_sad);
        }

        //排便
        if(StringUtil.isNotNil(infoCard.getConstipation())){
            listString.add(infoCard.getConstipation());
            listDrawable.add(R.drawable.home_sad);
        }

        //肠胃
        if(StringUtil.isNotNil(infoCard.getIntestinesAndStomach())){
            listString.add(infoCard.getIntestinesAndStomach());
            listDrawable.add(R.drawable.home_sad);
        }

        //食欲
        if(StringUtil.isNotNil(infoCard.getAppetite())){
            listString.add(infoCard.getAppetite());
            listDrawable.add(R.drawable.home_sad);
        }

        // Strings go first and drawables second; shouGridViewData tests index 0, and
        // KinsfolkHealthApater receives both lists.
        list.add(listString);
        list.add(listDrawable);

        return list;
    }

    /**
     * 血压评级
     *
     * @param ALOW  舒张压数（低压数字）
     * @param AHIGH 收缩压数（高压数字）
     * @return
     */
    public String gradeBloodPressure(int ALOW, int AHIGH) {
        // setGridViewData passes the diastolic value as ALOW and the systolic value as AHIGH.
        // Exact bands are tried first. A pair whose values fall in different bands reaches the
        // else branch, where each value is graded alone and the higher grade wins.
        int level = 0;
        int level1 = 0;
        int level2 = 0;
        // For example, 150/95 is LVL_1 and 150/85 is HIGH_SYSTOLIC. 130/95 mixes grades 3 and 5
        // and returns LVL_1, and 110/85 mixes grades 2 and 3 and returns HIGH_WITH_STANDARD.
        if (AHIGH >= 180 && ALOW >= 110) {
            level = BLOOD_PRESSURE_HIGH_LVL_3;
        } else if (AHIGH >= 160 && AHIGH < 180 && ALOW >= 100 && ALOW < 110) {
            level = BLOOD_PRESSURE_HIGH_LVL_2;
        } else if (AHIGH >= 140 && AHIGH < 160 && ALOW >= 90 && ALOW < 100) {
            level = BLOOD_PRESSURE_HIGH_LVL_1;
        } else if (AHIGH >= 140 && ALOW < 90) {
            level = BLOOD_PRESSURE_HIGH_SYSTOLIC;
        } else if (AHIGH >= 120 && AHIGH < 140 && ALOW >= 80 && ALOW < 90) {
            level = BLOOD_PRESSURE_HIGH_WITH_STANDARD;
        } else if (AHIGH < 120 && ALOW < 80) {
            level = BLOOD_PRESSURE_STANDARD;
        } else {// 收缩压和舒张压出现不同等级，取最高等级

            if (AHIGH >= 180) {
                level1 = BLOOD_PRESSURE_HIGH_LVL_3;
            } else if (AHIGH >= 160 && AHIGH < 180) {
                level1 = BLOOD_PRESSURE_HIGH_LVL_2;
            } else if (AHIGH >= 140 && AHIGH < 160) {
                level1 = BLOOD_PRESSURE_HIGH_LVL_1;
            } else if (AHIGH >= 120 && AHIGH < 140) {
                level1 = BLOOD_PRESSURE_HIGH_WITH_STANDARD;
            } else if (AHIGH < 120) {
                level1 = BLOOD_PRESSURE_STANDARD;
            }

            if (ALOW >= 110) {
                level2 = BLOOD_PRESSURE_HIGH_LVL_3;
            } else if (ALOW >= 100 && ALOW < 110) {
                level2 = BLOOD_PRESSURE_HIGH_LVL_2;
            } else if (ALOW >= 90 && ALOW < 100) {
                level2 = BLOOD_PRESSURE_HIGH_LVL_1;
            } else if (ALOW >= 80 && ALOW < 90) {
                level2 = BLOOD_PRESSURE_HIGH_WITH_STANDARD;
            } else if (ALOW < 80) {
                level2 = BLOOD_PRESSURE_STANDARD;
            }

            // Relies on the constants growing with severity; on a tie level2 is kept, which is the
            // same grade.
            if (level1 > level2) {
                level = level1;
            } else {
                level = level2;
            }
        }

        String bp;
        // Maps each grade to a resource string; setGridViewData then drops the normal and
        // other-state strings.
        switch (level) {
            case BLOOD_PRESSURE_STANDARD:
                bp = getString(R.string.normal_blood_pressure);
                break;
            case BLOOD_PRESSURE_HIGH_WITH_STANDARD:
                bp = getString(R.string.low_blood_pressure);
                break;
            case BLOOD_PRESSURE_HIGH_SYSTOLIC:
                bp = getString(R.string.little_height_blood_pressure);
                break;
            case BLOOD_PRESSURE_HIGH_LVL_1:
                bp = getString(R.string.first_height_blood_pressure);
                break;
            case BLOOD_PRESSURE_HIGH_LVL_2:
                bp = getString(R.string.second_height_blood_pressure);
                break;
            case BLOOD_PRESSURE_HIGH_LVL_3:
                bp = getString(R.string.third_height_blood_pressure);
                break;
            default:
                bp = getString(R.string.other_state);
                break;
        }
        return bp;
    }

    /**
     * 天气预告请求异步类
     *
     */
    private class WeatherTask extends AsyncTask<String, EagleException, String> {

        @Override
        protected String doInBackground(String... params) {
            String resultStr = null;
            try {
                // params[0] is the city from the location update. The JSON request is posted with
                // the token helper; on EagleException the exception is published as progress and
                // null is returned.
                WeatherSearchInfo weatherSearchInfo = new WeatherSearchInfo(params[0]);
                String jsonInfo = GsonUtil.beanToGson(weatherSearchInfo);

                resultStr = HttpUtil.getRequestByToken("https://box.kinsfolk.example/thefamily_server/json/weather/search", jsonInfo);
            } catch (EagleException e) {
                e.printStackTrace();
                publishProgress(e);
            }
            return resultStr;
        }

        @Override
        protected void onPostExecute(String s) {
            // A null or empty response is ignored without notice, and a non-success code shows the
            // weather error toast.
            if (StringUtil.isNotNil(s)) {
                Result result = GsonUtil.gsonToBean(s, Result.class);
                if (result.getCode().equals("Sucess")) {
                    //添加到SharedPreferences
                    OWeatherInfo info = GsonUtil.gsonToBean(result.getValue().toString(), OWeatherInfo.class);
                    // The successful forecast is cached under "weatherInfo", the key onCreate
                    // reads to draw weather before the next location arrives.
                    sUtil.set("weatherInfo", GsonUtil.beanToGson(info));
                    HomeActivity.this.processWeatherInfo(info);
                } else {
                    ToastUtil.showDefaultToastLong(HomeActivity.this, R.string.home_weather_error);
                }
            }

            super.onPostExecute(s);
        }
    }

    /**
     * 健康信息请求异步类
     *
     */
    private class HealthReportTask extends AsyncTask<String, EagleException, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                Log.i(tag, "doInBackground" + params[0]);
                // params[0] is the stored kinsfolk id from onResume.
                ServiceUserCarInfo serviceUserCarInfo = new ServiceUserCarInfo(params[0]);
                String jsonInfo = GsonUtil.beanToGson(serviceUserCarInfo);
                result = HttpUtil.getRequestByToken("https://box.kinsfolk.example/thefamily_server/json/kinsfolk/customer/kinsfolk/serviceUserCard", jsonInfo);
            } catch (EagleException e) {
                e.printStackTrace();
                publishProgress(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            if (StringUtil.isNotNil(s)) {
                Result result = GsonUtil.gsonToBean(s, Result.class);
                if (result.getCode().equals("Sucess")) {
                    // The value is turned back into text with toString and parsed as a card list;
                    // the result replaces info before showUsercard reads it.
                    info = GsonUtil.gsonToList(result.getValue().toString(), OServiceUserCardInfo.class);
                    if (null != info) {
                        Log.i(tag, "info" + info.toString());
                        //开始填入数据
                        showUsercard(info);
                    } else {
                        Log.i(tag, "OServiceUserCardInfo：返回失败");
                    }
                } else {
                    // On a non-success code, the server's value itself is shown as the message.
                    ToastUtil.showDefaultToastLong(HomeActivity.this, result.getValue().toString());
                }
            }
            super.onPostExecute(s);
        }

        @Override
        protected void onProgressUpdate(EagleException... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread with the exception published by doInBackground and shows its
            // message.
            ToastUtil.showDefaultToastLong(HomeActivity.this, values[0].getMessage());
        }
    }
}
