/* Stand-in for the Baidu location SDK (com.baidu.location), a device service not rebuilt here: one position. */
package com.baidu.location;

public class BDLocation {
	private final String city;
	private final String addrStr;
	private final double latitude;
	private final double longitude;

	public BDLocation(String city, String addrStr, double latitude, double longitude) {
		this.city = city;
		this.addrStr = addrStr;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
