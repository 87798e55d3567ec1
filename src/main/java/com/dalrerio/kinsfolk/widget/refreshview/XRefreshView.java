/*
 * Hosts its first child, the scrolling content, with a footer below it in a vertical layout.
 * onInterceptTouchEvent takes over a drag only when the content can't scroll any further that way
 * and that kind of work isn't already running. onTouchEvent then moves the content with the
 * finger. On release, it starts a refresh or a load if the drag reached pullDistance. The
 * refreshing and loading flags stay set until stopRefresh or stopLoadMore is called, so each must
 * be called when the listener's work ends, or that kind of pull is never taken again.
 */
package com.dalrerio.kinsfolk.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds one scrolling view (a list): pulling it down at its top and letting go refreshes, pulling
 * it up at its bottom and letting go loads more, shown by the {@link XRefreshViewFooter}. The
 * listener hears each; {@link #stopRefresh()} and {@link #stopLoadMore()} end them.
 */
public class XRefreshView extends LinearLayout {
	/** How far, in dp, a pull must go before letting go starts a refresh or a load. */
	private static final int PULL_DISTANCE_DP = 60;
	/**
	 * Smallest movement, in pixels, that counts as a drag; shorter moves stay with the content.
	 */
	private final int touchSlop;
	/**
	 * In pixels: with a density of 2.0 it is 120, so a 150 px drag starts work on release and a
	 * 100 px drag doesn't.
	 */
	private final int pullDistance;
	private final XRefreshViewFooter footer;
	private XRefreshViewListener listener;
	private boolean pullRefreshEnable;
	private boolean pullLoadEnable;
	private boolean autoRefresh;
	/**
	 * Set when the work starts and cleared only by the matching stop method; while set, a pull of
	 * that kind is neither taken over nor started.
	 */
	private boolean refreshing;
	private boolean loading;
	/**
	 * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; onTouchEvent measures the drag from
	 * it.
	 */
	private float downY;
	/**
	 * Drag since downY, positive downward; reset to 0 on each down and after each release.
	 */
	private float offset;

	public interface XRefreshViewListener {
		void onRefresh();

		void onLoadMore();

		/** Called on letting go of a pull: positive when pulled down, negative when pulled up. */
		void onRelease(float direction);
	}

	public XRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = (int) (PULL_DISTANCE_DP * getResources().getDisplayMetrics().density);
		footer = new XRefreshViewFooter(context);
		footer.hide();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added after inflation so it sits below the content, which must therefore be child 0, the
		// one getContent returns.
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		View content = getContent();
		LayoutParams params = (LayoutParams) content.getLayoutParams();
		// A height of 0 with a weight of 1 gives the content all the height the footer leaves.
		params.height = 0;
		params.weight = 1;
		content.setLayoutParams(params);
	}

	private View getContent() {
		return getChildAt(0);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	/** With auto refresh the first refresh starts once the view is attached. */
	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	public void setXRefreshViewListener(XRefreshViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoRefresh && pullRefreshEnable) {
			// Posted, so the refresh starts on a later main-thread turn than the attach; if no
			// listener is set by then, nothing starts.
			post(new Runnable() {
				@Override
				public void run() {
					startRefresh();
				}
			});
		}
	}

	private void startRefresh() {
		if (!refreshing && listener != null) {
			refreshing = true;
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!loading && listener != null) {
			loading = true;
			footer.show();
			footer.setState(XRefreshViewState.STATE_LOADING);
			listener.onLoadMore();
		}
	}

	public void stopRefresh() {
		refreshing = false;
	}

	public void stopLoadMore() {
		loading = false;
		footer.setState(XRefreshViewState.STATE_NORMAL);
		footer.hide();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			offset = 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			View content = getContent();
			// A downward drag past the slop, while the content can't scroll up any further.
			if (dy > touchSlop && pullRefreshEnable && !refreshing && !content.canScrollVertically(-1)) {
				return true;
			}
			if (dy < -touchSlop && pullLoadEnable && !loading && !content.canScrollVertically(1)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			offset = ev.getY() - downY;
			// Half the finger's travel, so the content lags behind it.
			getContent().setTranslationY(offset / 2);
			if (offset < 0) {
				footer.show();
				// The footer shows ready once the upward drag reaches pullDistance, and drops back
				// to normal if the finger comes back.
				footer.setState(-offset >= pullDistance ? XRefreshViewState.STATE_READY : XRefreshViewState.STATE_NORMAL);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getContent().setTranslationY(0);
			if (listener != null && offset != 0) {
				listener.onRelease(offset);
			}
			// The sign of the drag at release picks the work; a drag short of pullDistance in
			// either direction starts nothing.
			if (offset >= pullDistance) {
				startRefresh();
			} else if (-offset >= pullDistance) {
				startLoadMore();
			} else if (!loading) {
				footer.hide();
			}
			offset = 0;
			return true;
		default:
			return true;
		}
	}
}
