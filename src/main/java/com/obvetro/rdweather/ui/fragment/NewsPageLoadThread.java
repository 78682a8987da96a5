/*
 * Fetches the fragment's current page of news for its newsType, parses the reply into NewsItem
 * objects and reports the outcome through fragment.handler. The thread reads and writes
 * fragment.page and fragment.isLoadingMore directly, inside a lock shared with other loads. It
 * moves page on only after a successful reply. No view is touched here, and all list updates are
 * left to the handler.
 */
package com.obvetro.rdweather.ui.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.obvetro.rdweather.R;
import com.obvetro.rdweather.model.NewsItem;
import com.obvetro.rdweather.util.DateAndUrlUtils;
import com.obvetro.rdweather.util.WeatherApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of news in the background and reports to fragment.handler: what 1 with a list of
 * NewsItem, or what 0 with an error string.
 */
public class NewsPageLoadThread extends Thread {

    /**
     * Shared with the handler and the UI thread. page, newsType, isLoadingMore and handler are all
     * accessed on it from this thread.
     */
    final SomeNewsFragment fragment;

    public NewsPageLoadThread(SomeNewsFragment fragment) {
        super();
        this.fragment = fragment;
        // Named "SomeNewsFragment/NewsPageLoadThread" so it can be told apart in thread listings.
        setName(SomeNewsFragment.class.getSimpleName() + "/" + NewsPageLoadThread.class.getSimpleName());
    }

    @Override
    public void run() {
        // The shared lock serialises page loads, so two threads never fetch the same page number
        // or advance page twice.
        synchronized (DateAndUrlUtils.pageSyncAction) {
            // Set only once the lock is held, so a thread still waiting for the lock has not yet
            // marked the fragment as loading.
            fragment.isLoadingMore = true;
            String jsonResult = WeatherApi.getInstance()
                    .getMediaList(fragment.page, fragment.newsType);
            // Obtained from fragment.handler, so sendMessage routes it back to that handler.
            Message message = fragment.handler.obtainMessage();

            // A null or empty response counts as a network failure.
            if (TextUtils.isEmpty(jsonResult)) {
                String errorMsg = fragment.getString(R.string.weather_get_failure);
                message.what = 0;
                message.obj = errorMsg;
                fragment.handler.sendMessage(message);
            } else {
                try {
                    JSONObject data = new JSONObject(jsonResult);
                    // get, unlike optString, throws JSONException when resultCode is missing,
                    // which lands in the catch below.
                    String resultCode = (String) data.get("resultCode");
                    if (resultCode.equals("0")) {
                        List<NewsItem> mediaList = new ArrayList<>();
                        // A missing mediaList also throws and is reported with the data-format
                        // text.
                        JSONArray jsonArray = data.getJSONArray("mediaList");
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            NewsItem item = new NewsItem();
                            JSONObject json = jsonArray.optJSONObject(i);
                            // Non-object entries and entries that parse() rejects are skipped, so
                            // the list can be shorter than the array, or empty.
                            if (null != json && item.parse(json)) {
                                mediaList.add(item);
                            }
                        }
                        message.what = 1;
                        message.obj = mediaList;
                        fragment.handler.sendMessage(message);
                        // The page advances only on resultCode "0", even if no item was usable; on
                        // failure the same page is retried next time.
                        fragment.page = fragment.page + 1; // add page after load more
                    } else {
                        // reason is required as well. If it is absent, the data-format text is
                        // sent instead.
                        String errorMsg = data.getString("reason");
                        message.what = 0;
                        message.obj = errorMsg;
                        fragment.handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The JSON error message is passed as the format argument of
                    // data_format_error.
                    String errorMsg = fragment.getString(R.string.data_format_error, e.getMessage());
                    message.what = 0;
                    message.obj = errorMsg;
                    fragment.handler.sendMessage(message);
                }
            }
            // Cleared only after the result message has been sent.
            fragment.isLoadingMore = false;
        }
    }

}
