/*
 * Requests the brief weather of every city in the given list with one call and reports the outcome
 * to fragment.adapter. The constructor joins the city ids into cityCodes and maps each id to its
 * local name. run then makes the blocking request on this thread, builds a Message from the reply
 * and sends it. On every failure the original City list goes back as obj together with a reason
 * text.
 */
package com.obvetro.rdweather.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.obvetro.rdweather.R;
import com.obvetro.rdweather.model.City;
import com.obvetro.rdweather.model.CityWeather;
import com.obvetro.rdweather.util.WeatherApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches brief weather for all cities in one request. It posts exactly one message to
 * fragment.adapter: what 0 with parsed CityWeather items, or what 1 with the original City list
 * and a "reason" string.
 */
class CityWeatherFetchThread extends Thread {
	final CityListFragment fragment;
	/**
	 * Built once in the constructor and sent unchanged as the request parameter.
	 */
	private String cityCodes = "";// 格式:cityid,cityid
	/**
	 * The list the caller passed in, not a copy, so the failure branches send back that same
	 * object.
	 */
	private List<City> cities;
	/**
	 * Passed to every CityWeather.parse call in run.
	 */
	private HashMap<String, String> nameMap = new HashMap<String, String>();// 城市编号 -> 城市名

	CityWeatherFetchThread(CityListFragment fragment, List<City> items) {
		super();

		this.fragment = fragment;
		// E.g. "CityWeatherFetchThread/Thread-5", which makes the thread easy to spot.
		setName(getClass().getSimpleName() + "/" + getName());
		this.cities = items;

		for (int i = 0; i < items.size(); i++) {
			City item = items.get(i);
			String name = item.getCityName();
			String code = item.getCityId();
			cityCodes += code + ",";
			// Lets parse attach local names by city id. A duplicate id keeps the last name.
			nameMap.put(code, name);
		}

		// Drops the trailing comma, e.g. ids a and b give "a,b," and then "a,b". An empty list
		// leaves the string empty.
		if (!TextUtils.isEmpty(cityCodes) && cityCodes.length() >= 2
				&& cityCodes.endsWith(","))
			cityCodes = cityCodes.substring(0, cityCodes.length() - 1);

	}

	@Override
	public void run() {
		// Obtained from the handler it is later sent to, so the message's target is already set.
		Message msg = fragment.adapter.obtainMessage();

		// The network wait happens here on this worker thread, not on the UI thread.
		String reply = WeatherApi.getInstance().getWeatherBriefByCities(
				cityCodes);

		// 从服务器获取到城市天气数据
		try {

			// An empty reply is treated as a network failure.
			if (TextUtils.isEmpty(reply)) {
				// 联网获取城市天气数据失败
				msg.what = 1;
				msg.obj = cities;

				Bundle data = new Bundle();
				data.putString("reason",
						fragment.getString(R.string.update_error));
				msg.setData(data);

			} else {

				JSONObject json = new JSONObject(reply);
				// A missing resultCode becomes empty and falls to the last branch. There
				// getString("reason") may throw, and the catch below turns that into the
				// unknown-error text.
				String resultCode = json.optString("resultCode");
				// 根据 返回的resultCode 决定下一步操作
				if (resultCode.equals("0")) {
					// resultCode为0,城市天气获取成功

					msg.what = 0;

					// 整理返回数据到本地集合.
					JSONArray showapi_res_body = json
							.optJSONArray("briefWeather");
					// This local list shadows the cities field, so the failure branches below
					// still refer to the original City list.
					ArrayList<CityWeather> cities = new ArrayList<CityWeather>(); // 整理出来的城市天气集合
					// Without a briefWeather array the success message carries an empty list, and
					// the handler then clears all rows.
					if (showapi_res_body != null) {
						for (int i = 0; i < showapi_res_body.length(); i++) {
							// 由web提供的城市天气数据
							JSONObject object = showapi_res_body
									.optJSONObject(i);
							// 本地创建的CityWeather对象
							CityWeather item = new CityWeather();
							item.parse(object, nameMap);
							// 把本地的CityWeather对象放到本地的集合中以便使用
							cities.add(item);
						}
					}
					msg.obj = cities;

				} else if (resultCode.equals("10002")) {
					// resultCode为 10002

					msg.what = 1;
					// Same failure shape as an empty reply, only with the no-weather text as
					// reason.
					msg.obj = cities;
					Bundle data = new Bundle();
					data.putString("reason",
							fragment.getString(R.string.no_city_weather));
					msg.setData(data);

				} else {
					// resultCode为other,从网上获取城市天气数据时发生错误

					String reason = json.getString("reason");
					msg.what = 1;
					msg.obj = cities;

					Bundle data = new Bundle();
					data.putString("reason", reason);
					msg.setData(data);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();

			// The JSON error message is passed as the format argument of the unknown-error string.
			String errorMsg = fragment
					.getString(R.string.update_unknown_error, e.getMessage());
			msg.what = 1;
			msg.obj = cities;

			Bundle data = new Bundle();
			data.putString("reason", errorMsg);
			msg.setData(data);
		}

		// Every branch above sets what, obj and reason before this single send.
		fragment.adapter.sendMessage(msg);

	}
};
