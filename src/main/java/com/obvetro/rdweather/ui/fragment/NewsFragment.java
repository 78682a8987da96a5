/*
 * News screen whose whole view tree is built once in onCreate, so every onCreateView returns that
 * same root view. The header, a CoordinatorLinearLayout with pull-to-refresh and a ViewPager of
 * news pages with a PagerSlider tab strip are wired to helper listeners that each receive this
 * fragment. A NewsLoadThread is started near the end of onCreate. Tapping the header calls
 * refreshCurrentPage, which acts on the page currently shown. The status bar tint is switched on
 * in onAttach and off in onDetach.
 */
package com.obvetro.rdweather.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvetro.rdweather.R;
import com.obvetro.rdweather.ui.activity.CenterActivity;
import com.obvetro.rdweather.ui.activity.CollectionListActivity;
import com.obvetro.rdweather.ui.view.CoordinatorLinearLayout;
import com.obvetro.rdweather.ui.view.LoadingDialog;
import com.obvetro.rdweather.ui.view.OnCheckedChangeCallback;
import com.obvetro.rdweather.ui.view.PagerSlider;
import com.obvetro.rdweather.util.GraphicsUtils;
import com.obvetro.rdweather.util.CacheUtils;
import com.obvetro.rdweather.util.ScreenUtils;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;

public class NewsFragment extends Fragment implements
		View.OnClickListener {
	ViewPager viewPager;
	private OnCheckedChangeCallback stateListener;
	CoordinatorLinearLayout refreshLayout;
	private View rootView;
	LoadingDialog loadingDialog;
	NewsHandler refreshHandler;
	PagerSlider pagerIndicator;
	NewsPagerAdapter pagerAdapter;
	View headerView;
	private BitmapUtils imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(getContext(), true, true);
		File imgPath = CacheUtils.getCacheDirectory("media");
		// imageLoader stays null when no media cache directory is available.
		if (imgPath != null) {
			imageLoader = new BitmapUtils(getContext(),
					imgPath.getAbsolutePath());
			// Connections time out after 15000 ms. The memory cache is off, so loaded images are
			// kept only in the media directory.
			imageLoader.configDefaultConnectTimeout(15000);
			imageLoader.configDefaultShowOriginal(true);
			imageLoader.configMemoryCacheEnabled(false);
		}
		refreshHandler = new NewsHandler(this);
		rootView = View.inflate(getContext(), R.layout.page_news, null);
		rootView.setBackgroundColor(Color.WHITE);
		headerView = rootView.findViewById(R.id.rl_header);
		headerView.setOnClickListener(this);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		// The top margin is set explicitly in both branches.
		if (ScreenUtils.hasStatusBarPadding()) {
			lp.topMargin = ScreenUtils.getStatusBarHeight(getActivity());
		} else {
			lp.topMargin = 0;
		}
		ImageView btnLeft = (ImageView) rootView
				.findViewById(R.id.left_news);
		btnLeft.setImageDrawable(GraphicsUtils.createStateImageDrawable(
				0xff000000, 0x00ffffff, R.drawable.menu_btn,
				R.drawable.menu_btn, android.R.attr.state_pressed));
		btnLeft.setOnClickListener(this);
		ImageView btnRight = (ImageView) rootView
				.findViewById(R.id.right_news);
		btnRight.setImageDrawable(GraphicsUtils.createStateImageDrawable(
				0xff000000, 0x00ffffff, R.drawable.fav_btn,
				R.drawable.fav_btn, android.R.attr.state_pressed));
		btnRight.setOnClickListener(this);
		refreshLayout = (CoordinatorLinearLayout) rootView
				.findViewById(R.id.coordinatorLayout);
		// The status bar height is passed to the layout for its own use.
		refreshLayout.setStatusHeight(ScreenUtils
				.getStatusBarHeight(getActivity()));
		refreshLayout.setOnRefreshListenerHead(new NewsFragmentActionListener(
				this));
		// Kept in a field because refreshCurrentPage calls it directly, not only through the
		// layout.
		stateListener = new TabVisibilityHandler(
				this);
		refreshLayout.setOnStateChangeListener(stateListener);

		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		pagerAdapter = new NewsPagerAdapter(this, getContext(),
				getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new NewsPageChangeListener(this));
		// Keeps up to two pages on each side of the current one, so instantiateItem in
		// refreshCurrentPage often gets an already created page.
		viewPager.setOffscreenPageLimit(2);
		pagerIndicator = (PagerSlider) rootView
				.findViewById(R.id.tabs);
		pagerIndicator.setViewPager(viewPager);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The 1 dp indicator height is converted to pixels with the display metrics.
		pagerIndicator.setIndicatorHeight(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		pagerIndicator.setIndicatorColor(0xFF000000);
		pagerIndicator.setTextColor(0xFF6F6F6F);
		pagerIndicator.setSelectedTextColor(0xFF000000);
		pagerIndicator.setUnderlineHeight(0);
		pagerIndicator.setListener(new NewsRefreshHandler(this));
		new NewsLoadThread(this).start();
		boolean isSmallSize = ScreenUtils.isSmallScreen();
		// The size is converted from sp to pixels and truncated to int. For example, 15 sp at a
		// scale of 2.0 gives 30.
		pagerIndicator.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, isSmallSize ? 13 : 15, dm));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The tint is switched on here and off again in onDetach.
		ScreenUtils.setStatusBarTint(getActivity(),true);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		ScreenUtils.setStatusBarTint(getActivity(),false);
	}

	void refreshCurrentPage() {
		// Does nothing until the adapter exists and has at least one type.
		if (pagerAdapter != null && pagerAdapter.getTypes().size() > 0) {
			// instantiateItem returns the page fragment at the current position.
			Object pagerFragment = pagerAdapter.instantiateItem(viewPager,
					viewPager.getCurrentItem());
			if (pagerFragment != null) {
				// The cast relies on every page being a SomeNewsFragment, as NewsPagerAdapter.getItem
				// creates.
				SomeNewsFragment newsPage = (SomeNewsFragment) pagerFragment;
				// When canScrollUp is false, the page's own scrollToTop is called. When it is
				// true, the outer layout scrolls to its top and the state listener receives
				// onChanged(2, true).
				if (!newsPage.canScrollUp()) {
					newsPage.scrollToTop();
				} else {
					refreshLayout.smoothScrollToTop();
					if (stateListener != null) {
						stateListener.onChanged(2, true);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_news:
			((CenterActivity) getActivity()).getSlidingMenu().showMenu();
			break;
		case R.id.right_news:
			Intent intent = new Intent(getActivity(),
					CollectionListActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_header:// 标题栏的点击
			refreshCurrentPage();
			break;
		default:
			break;
		}
	}

}
