/*
 * On every draw, recomputes the centred clip rectangle from the current size, paints four
 * translucent bands around it and a white outline, and then calls the listener. The margin getters
 * return values from the last draw, so they are zero before the first onDraw.
 */
package com.dalrerio.kinsfolk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The crop frame: dims the whole view except a window of the given size in its centre, and
 * tells its listener once it has been drawn, when the window's place is known.
 */
public class ClipView extends View {
	private final Paint shade = new Paint();
	private final Paint border = new Paint();
	private final int clipWidth;
	private final int clipHeight;
	private int clipLeftMargin;
	private int clipTopMargin;
	private OnDrawListenerComplete listener;

	public interface OnDrawListenerComplete {
		void onDrawCompelete();
	}

	public ClipView(Context context, int clipWidth, int clipHeight) {
		super(context);
		this.clipWidth = clipWidth;
		this.clipHeight = clipHeight;
		shade.setColor(Color.argb(0x99, 0, 0, 0));
		border.setColor(Color.WHITE);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Integer halves: a view 1080 wide with a clip 600 wide gives a left margin of 240.
		clipLeftMargin = (width - clipWidth) / 2;
		clipTopMargin = (height - clipHeight) / 2;
		int right = clipLeftMargin + clipWidth;
		int bottom = clipTopMargin + clipHeight;
		// The top and bottom bands span the full width, and the side bands cover only the clip's
		// height, so no area is shaded twice.
		canvas.drawRect(0, 0, width, clipTopMargin, shade);
		canvas.drawRect(0, bottom, width, height, shade);
		canvas.drawRect(0, clipTopMargin, clipLeftMargin, bottom, shade);
		canvas.drawRect(right, clipTopMargin, width, bottom, shade);
		canvas.drawRect(clipLeftMargin, clipTopMargin, right, bottom, border);
		// The listener fires on every draw, not only the first, until removeOnDrawCompleteListener
		// clears it.
		if (listener != null) {
			listener.onDrawCompelete();
		}
	}

	public void addOnDrawCompleteListener(OnDrawListenerComplete listener) {
		this.listener = listener;
	}

	public void removeOnDrawCompleteListener() {
		listener = null;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public int getClipLeftMargin() {
		return clipLeftMargin;
	}

	public int getClipTopMargin() {
		return clipTopMargin;
	}
}
