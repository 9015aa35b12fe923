/*
 * The header and footer are LinearLayouts that each hold a TextView. Pulling changes the header
 * TextView's layout height, and the header text is rebuilt from mPullRefreshing, that height and
 * mRefreshTime. The mPullRefreshing and mPullLoading flags stop repeat callbacks until the owner
 * calls stopRefresh or stopLoadMore. Touch handling only adjusts the header, then passes every
 * event on to ListView.
 */
package com.shandai.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新头和加载更多脚的 ListView。
 * 下拉：列表在顶部时向下拖过 60dp 后松手，调用 onRefresh；
 * 加载更多：点击底部或滚动到底部时调用 onLoadMore，stopLoadMore 之前不会重复调用。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger travel is divided by this, so a 90 px drag grows the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f; // 拖动阻尼
	private IXListViewListener mListener;
	private TextView mHeaderText, mFooterText;
	/**
	 * 60 dp rounded to px; at density 2 this is (int)(120.5) = 120.
	 */
	private int mRefreshHeight; // 触发刷新的高度
	/**
	 * -1 means no drag is being tracked.
	 */
	private float mLastY = -1;
	private String mRefreshTime;
	private boolean mEnablePullRefresh = true, mEnablePullLoad;
	private boolean mPullRefreshing, mPullLoading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOnScrollListener(this);
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
		// 头部：外层固定，内层 TextView 的高度随拖动变化
		LinearLayout header = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		// A height of 0 keeps the header hidden until a pull grows it.
		header.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Added as not selectable, so it takes no clicks or selection.
		addHeaderView(header, null, false);
		// 底部：点击加载更多
		LinearLayout footer = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		// Integer math: at density 2, 120 * 3 / 4 = 90 px.
		mFooterText.setMinHeight(mRefreshHeight * 3 / 4);
		mFooterText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		// The footer starts hidden and unclickable; callers turn it on with
		// setPullLoadEnable(true).
		setPullLoadEnable(false);
		updateHeader();
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// While a refresh runs the header stays open; stopRefresh closes it later.
		if (!enable && !mPullRefreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// GONE collapses the text, so the footer takes no height while loading is off.
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterText.setClickable(enable);
		updateFooter();
	}

	public void stopRefresh() {
		// Calls made when no refresh is running do nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
			updateHeader();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			updateFooter();
		}
	}

	public void setRefreshTime(String time) {
		mRefreshTime = time;
		updateHeader();
	}

	private int getHeaderHeight() {
		return mHeaderText.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
		// Negative heights are clamped to 0, so dragging up past closed just keeps the header
		// shut.
		lp.height = Math.max(0, height);
		mHeaderText.setLayoutParams(lp);
	}

	private void updateHeader() {
		// Refreshing takes priority. Otherwise, for example, a height of 130 against a trigger of
		// 120 shows "松开刷新".
		String state = mPullRefreshing ? "正在刷新..." : getHeaderHeight() >= mRefreshHeight ? "松开刷新" : "下拉刷新";
		mHeaderText.setText(mRefreshTime == null ? state : state + "\n上次更新：" + mRefreshTime);
	}

	private void updateFooter() {
		mFooterText.setText(mPullLoading ? "正在加载..." : "查看更多");
	}

	private void startLoadMore() {
		// Turning loading off or an unfinished load blocks both the footer click and the scroll
		// trigger.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		updateFooter();
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A MOVE with no tracked DOWN uses its own position as the start, so its dy is 0.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Acts only when the first row is visible. Once the header is open, upward moves
			// shrink it too, because the condition no longer needs dy > 0.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || dy > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (dy / OFFSET_RADIO));
				updateHeader();
				// Keeps the list pinned to its top while the header grows.
				setSelection(0);
			}
			break;
		default: // UP / CANCEL
			mLastY = -1;
			if (!mPullRefreshing && getHeaderHeight() > 0) {
				// Only UP can start a refresh. CANCEL, or a pull short of the trigger height, just
				// closes the header.
				boolean refresh = mEnablePullRefresh && ev.getAction() == MotionEvent.ACTION_UP
						&& getHeaderHeight() >= mRefreshHeight;
				if (refresh) {
					mPullRefreshing = true;
					// While refreshing, the header snaps to exactly the trigger height.
					setHeaderHeight(mRefreshHeight);
				} else {
					setHeaderHeight(0);
				}
				updateHeader();
				// Called after updateHeader, so "正在刷新..." already shows when the listener runs.
				if (refresh && mListener != null) {
					mListener.onRefresh();
				}
			}
			break;
		}
		// The event always reaches ListView as well, so normal scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停在底部（且列表确实滚动过）时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1
				&& (getFirstVisiblePosition() > 0 || canScrollVertically(-1))) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
