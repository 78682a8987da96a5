/*
 * Reads the cities with added = 1 from the local citys table on a background thread. On the UI
 * thread it then puts them into fragment.stationList behind two fixed entries whose ids are all
 * and my. doInBackground only queries and builds City objects, and onPostExecute only touches the
 * fragment's list and adapter, so the database work stays off the UI thread.
 */
package com.obvetro.rdweather.ui.fragment;

import android.database.Cursor;
import android.os.AsyncTask;

import com.obvetro.rdweather.model.City;
import com.obvetro.rdweather.ui.activity.LocationApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the added cities in the background and fills the right menu's station list on the UI
 * thread.
 */
class CloudCityLoadTask extends AsyncTask<Void, Void, List<City>> {

	/**
	 * Held for the task's lifetime. Its stationList and stationAdapter are read only in
	 * updateCities.
	 */
	final CloudRightMenuFragment fragment;

	CloudCityLoadTask(CloudRightMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<City> doInBackground(Void... arg0) {
		return loadCities(arg0);
	}

	@Override
	protected void onPostExecute(List<City> result) {
		updateCities(result);
	}

	protected List<City> loadCities(Void... arg0) {
		Cursor cursor = LocationApplication.database
				.rawQuery(
						" select name,city_num from citys where added = ?",
						new String[] { "1" });
		// With at least one row, the list starts with the "all" and "my" entries followed by the
		// cities. With no rows it returns null.
		if (cursor.getCount() > 0) {// 有站点
			List<City> list = new ArrayList<>();
			City allCities = new City();
			allCities.setCityId("all");
			allCities.setCityName("全部城市");
			list.add(allCities);
			City myCities = new City();
			myCities.setCityId("my");
			myCities.setCityName("我的");
			list.add(myCities);
			while (cursor.moveToNext()) {
				City city = new City();
				String cityNameTitle = cursor.getString(cursor
						.getColumnIndex("name"));
				String cityId = cursor.getString(cursor
						.getColumnIndex("city_num"));
				// Dotted names keep only the last segment, e.g. "a.b.c" becomes "c".
				if (cityNameTitle.contains(".")) {
					String[] splitArr = cityNameTitle.split("\\.");
					city.setCityName(splitArr[splitArr.length - 1] + "");
				} else {
					city.setCityName(cityNameTitle);
				}
				// The id is stored as read, with no trimming, so the selection matches the row's
				// city_num.
				city.setCityId(cityId);
				list.add(city);
			}
			cursor.close();
			return list;
		} else {
			cursor.close();
			return null;
		}
	}

	protected void updateCities(List<City> result) {
		super.onPostExecute(result);
		// A null or empty result leaves the previous station list and adapter untouched.
		if (result != null && result.size() > 0) {
			fragment.stationList.clear();
			// stationList is refilled in place rather than replaced, so any adapter already
			// holding that list object sees the change once notified.
			fragment.stationList.addAll(result);
			if (fragment.stationAdapter != null) {
				fragment.stationAdapter.notifyDataSetChanged();
			}
		}
	}

}
