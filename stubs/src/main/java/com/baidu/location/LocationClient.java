/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a device service not rebuilt here.
 * start() reports one position to the listeners on the main thread. The device's position is a
 * setting: the system properties rdweather.location.city, .address, .latitude and .longitude.
 * With no city set, the position has no city, as when locating fails.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		// The city is read whatever the options say, while the Baidu SDK fills in the city only
		// when the address was asked for through setIsNeedAddress.
		String city = System.getProperty("rdweather.location.city");
		String address = option != null && option.needAddress ? System.getProperty("rdweather.location.address") : null;
		final BDLocation location = new BDLocation(city, address,
				Double.parseDouble(System.getProperty("rdweather.location.latitude", "0")),
				Double.parseDouble(System.getProperty("rdweather.location.longitude", "0")));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
