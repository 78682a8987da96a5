/*
 * Dismisses a PopupWindow when the view carrying this listener is clicked. A null popup is left
 * alone.
 */
package com.obvetro.rdweather.ui.view;

import android.view.View;
import android.widget.PopupWindow;

class TapToDismissListener implements View.OnClickListener {
	private final PopupWindow popup;
	TapToDismissListener(PopupWindow popup) {
		this.popup = popup;
	}

	/**
	 * Closes the popup only if it is showing; later taps are ignored.
	 */
	@Override
	public void onClick(View view) {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

}
