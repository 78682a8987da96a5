package com.obvetro.rdweather.ui.activity;

import com.obvetro.rdweather.R;
import com.obvetro.rdweather.ui.view.ConfirmDialogCallback;
import com.obvetro.rdweather.util.CompatUtils;

/**
 * Only the positive button (设置) acts. It opens this app's settings page with the overlay
 * permission message; the negative button and dismissal do nothing.
 */
class SettingsPromptListener implements ConfirmDialogCallback {
	final AddPhotoActivity activity;
	SettingsPromptListener(AddPhotoActivity addPhotoActivity) {
		activity = addPhotoActivity;
	}

	@Override
	public void onPositive() {
		CompatUtils.openAppSettings(
				activity, activity.getPackageName(), 
				activity.getString(R.string.msg_auth_overlay), 
				-1);
	}

	@Override
	public void onNegative() {
	}

	@Override
	public void onDismissed() {
	}
}
