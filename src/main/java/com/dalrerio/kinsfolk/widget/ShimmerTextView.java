/*
 * Runs one alpha animation from 1 to 0.3 and back, 500 ms each way, repeating until stop cancels
 * it and restores full opacity.
 */
package com.dalrerio.kinsfolk.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that can shimmer (fade in and out) to draw the eye, between {@link #start()} and
 * {@link #stop()}.
 */
public class ShimmerTextView extends TextView {
	private ObjectAnimator shimmer;

	public ShimmerTextView(Context context) {
		super(context);
	}

	public ShimmerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start() {
		// A second start while shimmering does nothing, so animators never stack.
		if (shimmer == null) {
			shimmer = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
			shimmer.setDuration(500);
			shimmer.setRepeatCount(ValueAnimator.INFINITE);
			shimmer.setRepeatMode(ValueAnimator.REVERSE);
			shimmer.start();
		}
	}

	public void stop() {
		if (shimmer != null) {
			shimmer.cancel();
			shimmer = null;
		}
		// Alpha is reset because cancel leaves the view at whatever value it had reached.
		setAlpha(1f);
	}
}
