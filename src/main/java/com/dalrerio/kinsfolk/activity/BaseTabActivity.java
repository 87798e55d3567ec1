/*
 * Subclasses call setContentView in onCreate, so findViews has already run by the time
 * addListeners wires the views it found. onResume makes the tab host the screen that other code,
 * such as the offline dialog, draws on.
 */
package com.dalrerio.kinsfolk.activity;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the tab host: like {@link BaseActivity}, setting the content view runs
 * {@link #findViews()} then {@link #addListeners()}, and the screen joins {@link ActivityCollector}.
 */
@SuppressWarnings("deprecation")
public abstract class BaseTabActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set, which is why it sits here,
		// ahead of the subclass's setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityCollector.addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityCollector.setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}

	protected abstract void findViews();

	protected abstract void addListeners();

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		findViews();
		addListeners();
	}
}
