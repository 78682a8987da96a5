package com.obvetro.rdweather.model;

/**
 * Reports a city's display name together with its code in a single call.
 */
public interface PairCallback {
	void onResult(String cityName, String cityCode);
}
