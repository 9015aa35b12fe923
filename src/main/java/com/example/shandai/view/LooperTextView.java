/*
 * A Runnable on a main-thread Handler reschedules itself: each run moves curIndex to the next tip,
 * sets the text and posts itself again. setTipList copies the new list and restarts from the first
 * tip. start posts only when there are two or more tips, and detaching removes any pending run.
 */
package com.example.shandai.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播文字：依次循环显示提示列表，每条约 3 秒；离开窗口时停止，重新附着时继续。
 */
public class LooperTextView extends TextView {
	private static final long INTERVAL = 3000;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private List<String> tipList = new ArrayList<String>();
	private int curIndex;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// Guards against a list emptied while a run was pending, which would otherwise divide
			// by zero below.
			if (tipList.size() == 0) {
				return;
			}
			// With three tips the index goes 0, 1, 2, 0, and so on.
			curIndex = (curIndex + 1) % tipList.size();
			setText(tipList.get(curIndex));
			mHandler.postDelayed(this, INTERVAL);
		}
	};

	public LooperTextView(Context context) {
		super(context);
	}

	public LooperTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 新列表替换旧列表，从第一条开始显示 */
	public void setTipList(List<String> list) {
		// Removes a pending run so it cannot advance the new list straight past its first tip.
		mHandler.removeCallbacks(next);
		// Copied, so later changes to the caller's list have no effect. A null list becomes empty
		// and shows "".
		tipList = list == null ? new ArrayList<String>() : new ArrayList<String>(list);
		curIndex = 0;
		setText(tipList.size() > 0 ? tipList.get(0) : "");
		if (isAttachedToWindow()) {
			start();
		}
	}

	private void start() {
		mHandler.removeCallbacks(next);
		// With one tip nothing is posted and the text stays fixed.
		if (tipList.size() > 1) {
			mHandler.postDelayed(next, INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removed before super, so no run fires on a view that has left the window.
		mHandler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
