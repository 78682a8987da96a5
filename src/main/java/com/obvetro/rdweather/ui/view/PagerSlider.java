/*
 * Draws a horizontally scrolling row of TextView tabs for a ViewPager, with a coloured bar under
 * the current tab. setViewPager registers a page listener and calls refresh, which rebuilds one
 * tab per adapter page. refreshTabs recolours the tabs whenever the selection or style changes.
 * PagerSlidePageListener, PagerTabClickListener and PagerSliderLayoutListener are given this view,
 * and nothing in this class changes currentPosition or currentPositionOffset. onDraw slides the
 * bar between two tabs by that offset.
 */
package com.obvetro.rdweather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip of a ViewPager: one title per page, the current one in the selected colour with an
 * indicator under it. Tapping a tab shows its page; tapping the current tab calls the action
 * listener.
 */
public class PagerSlider extends HorizontalScrollView {
	ViewPager pager;
	LinearLayout tabsContainer;
	/**
	 * Index of the tab the bar starts from. onDraw draws nothing when no tab has this index.
	 */
	int currentPosition;
	/**
	 * Read by onDraw as the share of the way toward the next tab. 0 leaves the bar exactly under
	 * currentPosition.
	 */
	float currentPositionOffset;
	/**
	 * The tab drawn in selectedTextColor. It is kept apart from currentPosition, which only moves
	 * the bar.
	 */
	int selectedPosition;
	ViewPager.OnPageChangeListener pageChangeListener;
	OnActionListener actionListener;
	private final Paint paint = new Paint();
	/**
	 * Zero until setIndicatorHeight is called, so by default the bar has no height.
	 */
	private float indicatorHeight;
	private int indicatorColor = 0xFF000000;
	/**
	 * Zero disables the full-width line drawn across the bottom.
	 */
	private int underlineHeight;
	private int textColor = 0xFF6F6F6F;
	private int selectedTextColor = 0xFF000000;
	/**
	 * In pixels. The constructor sets 15sp converted for this display.
	 */
	private int textSize;
	private final int tabPadding;

	public PagerSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		// HorizontalScrollView skips onDraw by default, which would hide the indicator.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		// A HorizontalScrollView takes a single child, so tabs go into tabsContainer and never
		// into this view directly.
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new PagerSlidePageListener(this));
		refresh();
	}

	/** Builds one tab for each page the pager's adapter has now. */
	public void refresh() {
		tabsContainer.removeAllViews();
		// An adapter set later, or a changed page count, needs another refresh to rebuild the
		// tabs.
		int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new PagerTabClickListener(this, i));
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		selectedPosition = pager.getCurrentItem();
		refreshTabs();
		getViewTreeObserver().addOnGlobalLayoutListener(new PagerSliderLayoutListener(this));
	}

	/** Colours the tabs' texts, the selected one apart. */
	void refreshTabs() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// Applied to every tab on each call, so a new textSize also reaches tabs built
			// earlier.
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
		}
	}

	/** Scrolls so that the tab at position, moved on by offset pixels, is in sight. */
	void scrollToTab(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Leaves two paddings of space to the left of the tab. For example, a tab at 300 px
			// with a 48 px padding scrolls to 204, and tabs near the start clamp to 0.
			scrollTo(Math.max(0, tab.getLeft() + offset - tabPadding * 2), 0);
		}
	}

	public void setIndicatorHeight(float indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
		invalidate();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeight) {
		this.underlineHeight = underlineHeight;
		invalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		refreshTabs();
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		refreshTabs();
	}

	/** The size in pixels. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		refreshTabs();
	}

	public void setListener(OnActionListener actionListener) {
		this.actionListener = actionListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// Interpolates both edges. For example, tabs spanning 0 to 100 and 100 to 250 at offset
		// 0.4 give a bar from 40 to 160.
		if (next != null && currentPositionOffset > 0) {
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		int height = getHeight();
		paint.setColor(indicatorColor);
		// The bar sits flush with the bottom edge and is indicatorHeight pixels tall.
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		if (underlineHeight > 0) {
			// Drawn with the same paint, so the underline shares indicatorColor.
			canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		}
	}
}
