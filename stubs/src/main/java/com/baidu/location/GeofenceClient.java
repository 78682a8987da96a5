/* Stand-in for the Baidu location SDK (com.baidu.location), a device service not rebuilt here: made, never called. */
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
	public GeofenceClient(Context context) {
	}
}
