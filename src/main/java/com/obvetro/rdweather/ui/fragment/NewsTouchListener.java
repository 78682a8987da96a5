package com.obvetro.rdweather.ui.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class NewsTouchListener implements View.OnTouchListener {

	final SomeNewsFragment fragment;

	NewsTouchListener(SomeNewsFragment fragment) {
		this.fragment = fragment;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 如果接着往上滑动
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !fragment.listView.canScrollVertically(1)) {
			if (fragment.isRefreshable && !fragment.isLoadingMore) {// 当前没有正在加载更多
				// 加载下一页
				// Set before the thread starts, so a second event cannot start another load.
				fragment.isLoadingMore = true;
				new NewsPageLoadThread(fragment).start();
			}
		}

		// Returning false leaves the touch to the list, so scrolling works as usual.
		return false;
	}

}
