/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
 * serves. A container view: it takes the activity's content, holds a left and a secondary (right)
 * menu behind it, shows one of them beside the content or the content alone, as the mode allows,
 * and calls the open and close listeners. A horizontal swipe opens the menu on the side it comes
 * from (from the screen's edge, or from anywhere in TOUCHMODE_FULLSCREEN) and closes an open menu
 * when it goes back.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnCloseListener {
		void onClose();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout menu;
	private final FrameLayout secondaryMenu;
	private final FrameLayout above;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindWidth = LayoutParams.MATCH_PARENT;
	private int behindOffset;
	private int shadowWidth;
	private int shadowDrawable;
	private int secondaryShadowDrawable;
	private float fadeDegree;
	private OnOpenListener openListener;
	private OnOpenedListener openedListener;
	private OnCloseListener closeListener;
	private OnClosedListener closedListener;
	private float downX, downY;
	/** Whether the finger has moved past the touch slop, and whether its swipe moved a menu. */
	private boolean swipeDecided, swipeTaken;

	public SlidingMenu(Context context) {
		super(context);
		menu = new FrameLayout(context);
		secondaryMenu = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(secondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		menu.setVisibility(GONE);
		secondaryMenu.setVisibility(GONE);
	}

	/** Puts the activity's content above the menus and this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored and only the content view is moved, while SlidingMenu with
		// SLIDING_WINDOW takes the whole window decor instead.
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (contentParent.getChildCount() > 0) {
			View content = contentParent.getChildAt(0);
			contentParent.removeViewAt(0);
			above.addView(content);
		}
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		menu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, menu, true);
	}

	public void setSecondaryMenu(int layoutRes) {
		secondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, secondaryMenu, true);
	}

	public void setMode(int mode) {
		if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
			throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
		}
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public int getTouchModeAbove() {
		return touchModeAbove;
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		menu.getLayoutParams().width = width;
		secondaryMenu.getLayoutParams().width = width;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	/**
	 * The shadow width, both shadow drawables and the fade degree are only stored in this stub,
	 * while SlidingMenu draws the shadow beside the content and fades the menu as it opens.
	 */
	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = resId;
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadowDrawable = resId;
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public boolean isMenuShowing() {
		return menu.getVisibility() == VISIBLE || secondaryMenu.getVisibility() == VISIBLE;
	}

	public boolean isSecondaryMenuShowing() {
		return secondaryMenu.getVisibility() == VISIBLE;
	}

	public void showMenu() {
		// In RIGHT mode this opens nothing, while SlidingMenu's showMenu then opens the primary
		// menu, which that mode places on the right.
		if (mode != RIGHT) {
			open(menu, secondaryMenu, 1);
		}
	}

	public void showSecondaryMenu() {
		if (mode != LEFT) {
			open(secondaryMenu, menu, -1);
		}
	}

	public void showContent() {
		if (!isMenuShowing()) {
			return;
		}
		if (closeListener != null) {
			closeListener.onClose();
		}
		menu.setVisibility(GONE);
		secondaryMenu.setVisibility(GONE);
		above.setTranslationX(0);
		if (closedListener != null) {
			closedListener.onClosed();
		}
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return swipe(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		swipe(event);
		return true;
	}

	/** Follows a finger; returns whether its swipe is taken from the views below it. */
	private boolean swipe(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			swipeDecided = swipeTaken = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !swipeDecided) {
			float dx = event.getX() - downX;
			if (Math.abs(dx) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()
					|| Math.abs(dx) <= Math.abs(event.getY() - downY)) {
				return false;
			}
			swipeDecided = true;
			boolean fullscreen = touchModeAbove == TOUCHMODE_FULLSCREEN;
			float edge = 48 * getResources().getDisplayMetrics().density;
			if (isMenuShowing()) {
				swipeTaken = isSecondaryMenuShowing() ? dx > 0 : dx < 0;
				if (swipeTaken) {
					showContent();
				}
			} else if (dx > 0 && mode != RIGHT && (fullscreen || downX <= edge)) {
				swipeTaken = true;
				showMenu();
			} else if (dx < 0 && mode != LEFT && (fullscreen || downX >= getWidth() - edge)) {
				swipeTaken = true;
				showSecondaryMenu();
			}
		}
		return swipeTaken;
	}

	private void open(View shown, View hidden, int direction) {
		if (openListener != null) {
			openListener.onOpen();
		}
		hidden.setVisibility(GONE);
		shown.setVisibility(VISIBLE);
		// The content jumps over at once, and onOpen and onOpened are called back to back, while
		// SlidingMenu scrolls it with an animation and calls onOpened when that ends.
		int width = behindWidth > 0 ? behindWidth : getWidth() - behindOffset;
		above.setTranslationX(direction * width);
		if (openedListener != null) {
			openedListener.onOpened();
		}
	}
}
