package com.obvetro.rdweather.ui.view;

import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetro.rdweather.R;
import com.obvetro.rdweather.util.ScreenUtils;

/**
 * Sets the button row's top margin from the content's line count: 20 dp for one line, 25 for two,
 * 18 for three or more. Runs on every global layout, so it follows any text reflow; the params are
 * set only when the margin changes, since setting them requests another layout.
 */
class ConfirmDialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ConfirmDialog owner;
	
	ConfirmDialogLayoutListener(ConfirmDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onGlobalLayout() {
		Window window = owner.dialog.getWindow();
		LinearLayout layoutButtons = (LinearLayout) window.findViewById(R.id.layout_buttons);
		TextView textView = (TextView) window.findViewById(R.id.content);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutButtons.getLayoutParams();
		int lineCount = textView.getLayout().getLineCount();
		int topMargin;
		if (lineCount <= 1) {
			topMargin = ScreenUtils.dpToPx(20.0f);
		} else if (lineCount <= 2) {
			topMargin = ScreenUtils.dpToPx(25.0f);
		} else {
			topMargin = ScreenUtils.dpToPx(18.0f);
		}
		if (params.topMargin != topMargin) {
			params.topMargin = topMargin;
			layoutButtons.setLayoutParams(params);
		}
	}
}
