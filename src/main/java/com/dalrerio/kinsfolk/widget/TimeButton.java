/*
 * Builder-style setters hold the two texts and the length. initTimer cancels any running timer,
 * disables the button and runs a one-second CountDownTimer. When the timer finishes, it restores
 * the before text and enables the button again.
 */
package com.dalrerio.kinsfolk.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that, once {@link #initTimer()} starts it, is disabled and counts down the seconds
 * ("59" + the text after), then shows the text before again and can be pressed.
 */
public class TimeButton extends Button {
	private String textAfter = "";
	private String textBefore = "";
	private long length = 60 * 1000L;
	private CountDownTimer timer;

	public TimeButton(Context context) {
		super(context);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		setText(textBefore);
		return this;
	}

	public TimeButton setLength(long length) {
		this.length = length;
		return this;
	}

	public void initTimer() {
		if (timer != null) {
			timer.cancel();
		}
		setEnabled(false);
		// The first count shows at once, as the length in whole seconds: 60000 ms shows 60.
		setText(length / 1000 + textAfter);
		timer = new CountDownTimer(length, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The remaining time is rounded up, so 59400 ms shows 60 and 900 ms shows 1.
				setText((millisUntilFinished + 999) / 1000 + textAfter);
			}

			@Override
			public void onFinish() {
				setText(textBefore);
				setEnabled(true);
			}
		}.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The timer is cancelled when the view leaves the window, so no tick reaches a detached
		// view.
		if (timer != null) {
			timer.cancel();
		}
	}
}
