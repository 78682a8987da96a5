/*
 * Answers a page's geolocation request from a dialog. The positive button grants access to origin
 * and any other button denies it. The false third argument means the choice is not retained.
 */
package com.obvetro.rdweather.ui.activity;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

class ThirdPartyGeolocationListener implements DialogInterface.OnClickListener {

	private final String origin;
	private final GeolocationPermissions.Callback callback;

	ThirdPartyGeolocationListener(String origin, GeolocationPermissions.Callback callback) {
		this.origin = origin;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
	}

}
