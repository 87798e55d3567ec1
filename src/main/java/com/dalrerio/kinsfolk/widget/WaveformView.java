/*
 * Keeps the last amplitude and a phase. Each update clamps the amplitude, moves the phase on by
 * 0.3 and redraws a sine wave across the width; the wave's height is that share of half the view.
 */
package com.dalrerio.kinsfolk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a wave whose height follows the last sound amplitude given (0 to 1).
 */
public class WaveformView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private float amplitude;
	private float phase;

	public WaveformView(Context context) {
		super(context);
		init();
	}

	public WaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
	}

	public void updateAmplitude(float amplitude) {
		// Clamped to 0..1, so 1.4 becomes 1 and -0.2 becomes 0.
		this.amplitude = Math.max(0, Math.min(1, amplitude));
		phase += 0.3f;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float middle = getHeight() / 2f;
		float height = middle * amplitude;
		path.reset();
		path.moveTo(0, middle);
		// Points every 4 px. At amplitude 1 the wave reaches from top to bottom; at 0 it is a flat
		// line through the middle.
		for (int x = 0; x <= getWidth(); x += 4) {
			path.lineTo(x, middle + height * (float) Math.sin(x * 0.05f + phase));
		}
		canvas.drawPath(path, paint);
	}
}
