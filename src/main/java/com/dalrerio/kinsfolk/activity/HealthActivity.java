package com.dalrerio.kinsfolk.activity;

import android.os.Bundle;
import android.view.View;

import com.dalrerio.kinsfolk.R;

public class HealthActivity extends BaseWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadUrl("https://api.example/thefamily_server/qs/html/health.html?userId=" + sUtil.get("kinsfolkId", "") + "&Token=" + sUtil.get("Token", ""));

		getHeaderLayout().setCenterTitle(R.string.health);
		
		getHeaderLayout().getCenterImage().setVisibility(View.GONE);
		getHeaderLayout().getLeftImage().setImageResource(R.drawable.header_left);
		getHeaderLayout().getLeftText().setText(R.string.common_return);
		getHeaderLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
