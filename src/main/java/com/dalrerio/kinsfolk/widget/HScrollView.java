/*
 * Horizontal scroll view that fills its first child, which must be a LinearLayout, with views from
 * an HScrollViewAdapter and reports item clicks with their adapter index. When a touch ends, a
 * runnable checks the scroll offset every 5 ms until it stops changing. It then picks the child
 * nearest the scroll offset and dispatches it as a click, so a settled scroll acts like tapping
 * that item.
 */
package com.dalrerio.kinsfolk.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dalrerio.kinsfolk.adapter.HScrollViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class HScrollView extends HorizontalScrollView implements View.OnClickListener {
	private String TAG = HScrollView.class.getName();
	private LinearLayout mContainer;
	private HScrollViewAdapter adapter;
	/**
	 * Maps each item view to its adapter index; rebuilt by every initDatas call.
	 */
	private Map<View, Integer> mViewPos = new HashMap<View, Integer>();
	private OnItemClickListener mOnClickListener;

	public HScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mContainer = (LinearLayout) getChildAt(0);

	}

	/**
	 * Replaces every child with fresh adapter views; the container must already be in the layout,
	 * because this can run before onMeasure.
	 */
	public void initDatas(HScrollViewAdapter mAdapter) {
		this.adapter = mAdapter;
		mContainer = (LinearLayout) getChildAt(0);
		mContainer.removeAllViews();
		mViewPos.clear();

		for (int i = 0; i < mAdapter.getCount(); i++) {
			View view = mAdapter.getView(i, null, mContainer);
			view.setOnClickListener(this);
			mContainer.addView(view);
			mViewPos.put(view, i);
		}
	}

	enum ScrollType {
		IDLE, TOUCH_SCROLL, FLING
	}

	private Handler mHandler = new Handler();
	/**
	 * Start value far below any scroll offset, so the first check does not count as stopped.
	 */
	private int currentX = -9999999;
	private ScrollType scrollType = ScrollType.IDLE;

	private Runnable scrollRunnable = new Runnable() {

		public void run() {
			if (adapter != null) {
				int childViewWidth = adapter.getScreenWitdh()
						/ adapter.getScreenNum();
				// Rounds the offset to the nearest child width, then adds 1. With a screen width
				// of 1080 and 3 per screen, each child is 360 wide; a scrollX of 500 gives 500 /
				// 360 + 0.5 = 1.89, which truncates to 1, so child 2 is chosen.
				int childSelPos = (int) (getScrollX() / (float) childViewWidth + 0.5f) + 1;
				if (getScrollX() == currentX) {
					// 滑动结束
					Log.d(TAG, "Stop......");
					scrollType = ScrollType.IDLE;
					mHandler.removeCallbacks(this);

					// 调用点击事件
					HScrollView.this.onClick(mContainer.getChildAt(childSelPos));

					return;
				}
				Log.d(TAG, "Fling......");
				scrollType = ScrollType.FLING;

				currentX = getScrollX();
				// Keeps polling until two checks 5 ms apart see the same offset.
				mHandler.postDelayed(this, 5);
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			scrollType = ScrollType.TOUCH_SCROLL;
			// Stops any pending check while the finger is dragging, so a settle is detected only
			// after release.
			mHandler.removeCallbacks(scrollRunnable);
			break;
		case MotionEvent.ACTION_UP:
			mHandler.post(scrollRunnable);
			break;

		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 分发条目点击事件
	 */
	@Override
	public void onClick(View v) {
		if (mOnClickListener != null && v != null) {
			// pos is the adapter index recorded in initDatas; past the last item there is no view.
			mOnClickListener.onClick(v, mViewPos.get(v));
		}

	}

	public interface OnItemClickListener {
		void onClick(View view, int pos);
	}

	public void setOnItemClickListener(OnItemClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}

}
