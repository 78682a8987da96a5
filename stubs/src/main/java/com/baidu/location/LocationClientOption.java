/* Stand-in for the Baidu location SDK (com.baidu.location), a device service not rebuilt here: the options it is given. */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		/**
		 * The only mode in this stub, while the Baidu SDK also offers Battery_Saving and
		 * Device_Sensors.
		 */
		Hight_Accuracy
	}

	LocationMode locationMode;
	boolean needAddress;

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
