/*
 * Receives the results that NewsPageLoadThread posts and applies them to the fragment's list. what
 * 0 and what 1 both call coordinatorLayout.resetState. Only what 1 adds items to fragment.newsList
 * and updates the list view, and any other what value is ignored.
 */
package com.obvetro.rdweather.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.obvetro.rdweather.model.NewsItem;
import com.obvetro.rdweather.util.CompatUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

/**
 * 读取新闻数据的Message处理
 */
class NewsPageHandler extends Handler {

    /**
     * Held weakly so a queued message does not keep a destroyed fragment in memory.
     */
    private WeakReference<SomeNewsFragment> fragmentRef;

    /**
     * Created without a Looper argument, so messages run on the looper of the thread that
     * constructs this handler. That thread is therefore where the fragment's views are touched.
     */
    NewsPageHandler(SomeNewsFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SomeNewsFragment fragment = fragmentRef.get();
        // Messages that arrive after the fragment is gone or reported invalid are dropped.
        if (CompatUtils.isFragmentInvalid(fragment)) {
            return;
        }
        switch (msg.what) {
            // Failure message: its error text is ignored here and only the loading indicator is
            // hidden.
            case 0:
                if (fragment.coordinatorLayout != null) {
                    fragment.coordinatorLayout.resetState();
                }
                break;
            case 1:
                if (fragment.coordinatorLayout != null) {
                    fragment.coordinatorLayout.resetState();
                }
                // Items are appended, not replaced, because each load brings the next page.
                List<NewsItem> itemList = (List<NewsItem>) msg.obj;
                if (itemList != null && itemList.size() > 0) {
                    fragment.newsList.addAll(itemList);
                    // The adapter is created on the first non-empty page; later pages only notify
                    // it.
                    if (fragment.adapter == null) {
                        fragment.adapter = new NewsListAdapter(Objects.requireNonNull(fragment));
                        // Setting the adapter on the first page lets the list view show it
                        // immediately; later pages reuse the same newsList object.
                        fragment.listView.setAdapter(fragment.adapter);
                    } else {
                        fragment.adapter.notifyDataSetChanged();
                    }
                } else {
                    // A null or empty page stops further refreshing.
                    fragment.isRefreshable = false;
                }
                break;
            default:
                break;
        }
    }
}
