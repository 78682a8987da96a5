/*
 * Loads the added cities from the local citys table off the UI thread and shows them in the
 * fragment's list. doInBackground first marks LocationApplication.cityId as added, then reads
 * every row with added = 1. It fills fragment.addedCities with City objects and returns matching
 * CityWeather placeholders. onPostExecute copies those into fragment.cityItems, creates or
 * refreshes the CityListAdapter, and starts a CityWeatherFetchThread on fragment.addedCities,
 * which is written on the worker thread before that start.
 */
package com.obvetro.rdweather.ui.fragment;

import android.database.Cursor;
import android.os.AsyncTask;

import com.obvetro.rdweather.model.City;
import com.obvetro.rdweather.model.CityWeather;
import com.obvetro.rdweather.ui.activity.LocationApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于加载城市
 * 
 */
class CityListLoadTask extends
		AsyncTask<Void, Void, List<CityWeather>> {

	/**
	 * The fragment whose addedCities, cityItems, dataLoader and listView this task fills. It is
	 * held for the whole life of the task.
	 */
	final CityListFragment fragment;

	CityListLoadTask(CityListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	protected List<CityWeather> doInBackground(Void... params) {

		return loadCitiesInBackground(params);
	}

	@Override
	protected void onPostExecute(List<CityWeather> result) {

		showCities(result);
	}

	/**
	 * Runs on the worker thread. It marks the current city as added, then reads every added city.
	 * Returns null when no row is added, so showCities changes nothing and starts no weather
	 * fetch.
	 */
	protected List<CityWeather> loadCitiesInBackground(Void... params) {
		// 将当前城市标记为已添加
		LocationApplication.database.execSQL(
				" update citys set added =? where city_num =?", new String[] {
						"1", LocationApplication.cityId });

		// The update above runs first, so the current city is always among the rows read here.
		Cursor c = LocationApplication.database.rawQuery(
				" select name,city_num from citys where added = ?",
				new String[] { "1" });

		if (c.getCount() <= 0) {
			c.close();
			return null;
		}

		List<CityWeather> cities = new ArrayList<CityWeather>();
		// Rebuilt from scratch so it holds exactly the rows read here. CityWeatherFetchThread later
		// takes this list.
		fragment.addedCities.clear();
		while (c.moveToNext()) {
			City city = new City();
			CityWeather cityWeather = new CityWeather();
			String cityNum = c.getString(c.getColumnIndex("city_num"));
			String cityName = c.getString(c.getColumnIndex("name"));

			// Only the last dot-separated part is kept, e.g. "A.B.C" becomes "C". A null name
			// becomes empty, which the adapter shows as loading text.
			if (cityName != null) {
				if (cityName.contains("."))
					cityName = cityName.split("\\.")[cityName.split("\\.").length - 1];
			} else {
				cityName = "";
			}

			city.setCityId(cityNum);
			city.setCityName(cityName);
			// Both objects get the same id and trimmed name, so a placeholder row and the later
			// fetch refer to the same city.
			cityWeather.setCity(cityNum, cityName);
			fragment.addedCities.add(city);
			cities.add(cityWeather);
		}
		c.close();

		return cities;
	}

	protected void showCities(List<CityWeather> cities) {
		super.onPostExecute(cities);

		if (cities != null) {
			fragment.cityItems.clear();
			fragment.cityItems.addAll(cities);
			if (fragment.dataLoader == null) {
				fragment.dataLoader = new CityListAdapter(fragment,
						fragment.activity);
				fragment.listView.setAdapter(fragment.dataLoader);
			} else
				fragment.dataLoader.notifyDataSetChanged();

			// Started only after the names are on screen. Rows show loading text until
			// CityListHandler replaces the items.
			new CityWeatherFetchThread(fragment, fragment.addedCities).start();

		}

		return;
	}
}
