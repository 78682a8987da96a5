/*
 * Turns a WebView download into an ACTION_VIEW intent for its URL, so another app handles the
 * file. The user agent, content disposition, MIME type and length are not used.
 */
package com.obvetro.rdweather.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file the page offers for download to the system.
 */
final class ThirdPartyDownloadListener implements DownloadListener {

	final ThirdPartyActivity activity;

	ThirdPartyDownloadListener(ThirdPartyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
