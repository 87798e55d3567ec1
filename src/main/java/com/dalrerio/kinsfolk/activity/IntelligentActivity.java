/*
 * Intelligent tab screen. After the header is titled and its center image hidden, four buttons are
 * bound, and onClick routes the health, aqg and SOS buttons to their screens. Each time the window
 * gains focus, it broadcasts the tab-checked action with the tab name "Intelligent".
 */
package com.dalrerio.kinsfolk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalrerio.kinsfolk.R;
import com.dalrerio.kinsfolk.activity.sos.SOSActivity;

import java.util.HashMap;
import java.util.Map;

public class IntelligentActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds this activity for the openActivity calls in onClick.
	 */
	private IntelligentActivity mActivity;

	private Button healthButton;
	private Button aqgButton;
	private Button safeButton;
	private Button mBtnSOS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.intelligent);
		mActivity = this;
		getHeaderLayout().setCenterTitle(R.string.intelligent);
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			Map<String , String > paramMap = new HashMap<String, String>();
			paramMap.put("tab_name", "Intelligent");
			sendBroadcast("com.dalrerio.kinsfolk.tab.checked", paramMap);
		}
	}

	@Override
	protected void findViews() {
		healthButton = (Button) findViewById(R.id.intelligent_health);
		aqgButton = (Button) findViewById(R.id.intelligent_aqg);
		safeButton = (Button) findViewById(R.id.intelligent_safe);
		mBtnSOS = (Button) findViewById(R.id.sos_aqg);
	}

	@Override
	protected void addListeners() {
		healthButton.setOnClickListener(this);
		aqgButton.setOnClickListener(this);
		safeButton.setOnClickListener(this);
		mBtnSOS.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.intelligent_health:
			 openActivity(mActivity, HealthActivity.class, false);
			break;
		case R.id.intelligent_aqg:
			// Opens the HomeActivity from the aqg package, a different class from the home tab of
			// the same name.
			openActivity(mActivity, com.dalrerio.kinsfolk.activity.aqg.HomeActivity.class, false);
			break;
			case R.id.sos_aqg:
				openActivity(this, SOSActivity.class, false);
				break;
		}

	}

}
