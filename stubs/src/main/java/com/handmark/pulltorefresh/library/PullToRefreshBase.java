/*
 * Stand-in for the pull-to-refresh library (no registry serves it), written from the screens that
 * use it. A vertical LinearLayout holding the refreshable view made by the subclass. A touch that
 * starts while that view is at its top and is dragged down far enough calls the refresh listener;
 * onRefreshComplete() ends the refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	// 下拉超过这个距离（dp）松手才刷新
	private static final int PULL_DISTANCE_DP = 48;

	private T mRefreshableView;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing;
	private boolean mReadyAtDown;
	private float mDownY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	/** 可刷新的视图是否在顶部 */
	protected abstract boolean isReadyForPull();

	/** 刷新状态变化时调用 */
	protected abstract void onRefreshingChanged(boolean refreshing);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		onRefreshingChanged(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mReadyAtDown = !mRefreshing && isReadyForPull();
			break;
		case MotionEvent.ACTION_UP:
			float pulled = ev.getY() - mDownY;
			if (mReadyAtDown && isReadyForPull()
					&& pulled >= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
				mRefreshing = true;
				onRefreshingChanged(true);
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh(this);
				}
			}
			mReadyAtDown = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			mReadyAtDown = false;
			break;
		}
		super.dispatchTouchEvent(ev);
		return true;
	}
}
