/*
 * Shows two custom toasts in a row with different layouts, then checks that the latest toast's
 * view holds a view from the second layout, so a reused toast must not keep its first view.
 */
package com.dalrerio.kinsfolk.util;

import static org.junit.Assert.assertNotNull;

import com.dalrerio.kinsfolk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The custom toast shows the layout it is given each time. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

	@Test
	public void aSecondCustomToastShowsItsOwnLayout() {
		ToastUtil.showCustomToast(RuntimeEnvironment.getApplication(), R.layout.loading);
		ToastUtil.showCustomToast(RuntimeEnvironment.getApplication(), R.layout.webview);
		assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.webView));
	}
}
