/*
 * Receives page events from the WebView and copies them into the pageUrl, loading and
 * loadingOverlay members that ThirdPartyActivity shares with this client.
 */
package com.obvetro.rdweather.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links in the page's WebView. While a page loads, the loading flag is set and the overlay
 * shows and pageUrl holds its URL.
 */
final class ThirdPartyWebViewClient extends WebViewClient {

	final ThirdPartyActivity activity;

	ThirdPartyWebViewClient(ThirdPartyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView the link was handled here, and the loadUrl call above
		// is what actually navigates.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.pageUrl = url;
		activity.loading = true;
		activity.loadingOverlay.show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.pageUrl = url;
		activity.loading = false;
		activity.loadingOverlay.dismiss();
	}
}
