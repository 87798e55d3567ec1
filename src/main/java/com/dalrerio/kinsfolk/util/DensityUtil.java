package com.dalrerio.kinsfolk.util;

import android.content.Context;

/**
 * Converts dp to pixels and reads the screen width.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
