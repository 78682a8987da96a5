/*
 * Builds the home weather page. initViews looks up and styles the header, the pull-to-refresh
 * scroll view, today's weather card and the index widgets. loadData then creates the
 * HomePageHandler and requests weather for the stored city. Every weather request goes through
 * onResult, which writes the name and code into the shared city object and starts a
 * WeatherFetchThread. Location results, city-list selections and loadData itself all route into
 * onResult. onResult writes into the City created in initViews, so those callers rely on initViews
 * having run first. onClick dispatches taps on the menu buttons, the detail panel, the share
 * button and the five today views by view id.
 */
package com.obvetro.rdweather.ui.fragment;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obvetro.rdweather.R;
import com.obvetro.rdweather.model.City;
import com.obvetro.rdweather.model.CityCodes;
import com.obvetro.rdweather.model.PairCallback;
import com.obvetro.rdweather.model.ShareContent;
import com.obvetro.rdweather.ui.activity.CenterActivity;
import com.obvetro.rdweather.ui.activity.LocationApplication;
import com.obvetro.rdweather.ui.view.MyIndexView;
import com.obvetro.rdweather.ui.view.PopupUtil;
import com.obvetro.rdweather.ui.view.SharePopup;
import com.obvetro.rdweather.ui.view.TempView;
import com.obvetro.rdweather.util.CacheUtils;
import com.obvetro.rdweather.util.CompatUtils;
import com.obvetro.rdweather.util.DateAndUrlUtils;
import com.obvetro.rdweather.util.GraphicsUtils;
import com.obvetro.rdweather.util.ScreenUtils;

import java.io.File;
import java.util.Map;

public class HomePageFragment extends BaseFragment implements View.OnClickListener, PairCallback, CityClickListener {
	public ViewPager viewPager;
	TextView tvTitle, bigTempTxt, tvWeek, tvSummary, tvDesc, tvTimeText;
	RelativeLayout layoutInfo1, layoutInfo2;
	LinearLayout detailView;
	ImageView imgSummary;
	HomePageHandler handler;
	/**
	 * Ids of the index widgets, matched by position to pairs of entries in index_names and
	 * index_color. initViews reads one id per pair of names, so there must be at least half as
	 * many ids as names.
	 */
	private int[] indexViewIds = { R.id.index_view1, R.id.index_view2,
			R.id.index_view3, };
	private TextView tvDate;
	private ImageView btnLeftMenu;
	private ImageView btnRightMenu;
	private ImageView btnShare;
	TextView tvActionText;
	MyIndexView[] indexViews;
	/**
	 * The default branch of onClick treats view ids from 10 up to 10 + todayViews.length - 1 as
	 * taps on these views. It reads name_value and detail from their tag map.
	 */
	TempView[] todayViews;
	/**
	 * Holds the city whose weather was last requested. It is overwritten on every call to
	 * onResult.
	 */
	City city;
	PullToRefreshScrollView scrollView;

	@Override
	protected int getLayoutId() {
		return R.layout.page_home;
	}

	@Override
	protected void initViews(View parent) {
		getRootView().setBackgroundColor(CityCodes.themeColor);
		// On layouts drawn under the status bar, the top bar is pushed down by the status bar
		// height so its buttons are not covered.
		if (ScreenUtils.hasStatusBarPadding()) {
			RelativeLayout topView = (RelativeLayout) parent
					.findViewById(R.id.rl_top);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topView.getLayoutParams();
			lp.topMargin = ScreenUtils.getStatusBarHeight(getActivity());
		}

		// 两侧按钮和标题
		btnLeftMenu = (ImageView) parent.findViewById(R.id.left_home);
		btnRightMenu = (ImageView) parent.findViewById(R.id.right_home);
		btnLeftMenu.setOnClickListener(this);
		btnRightMenu.setOnClickListener(this);
		tvTitle = (TextView) parent.findViewById(R.id.tv_title_home);

		// 刷新
		scrollView = (PullToRefreshScrollView) parent
				.findViewById(R.id.pull_view);
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);// 两端都能下拉刷新
		// All six labels, top and bottom, are set to empty strings, so no text appears while
		// pulling or refreshing.
		ILoadingLayout headLoadingLayout = scrollView.getLoadingLayoutProxy(
				true, false); // 顶部的下拉刷新
		headLoadingLayout.setPullLabel("");
		headLoadingLayout.setRefreshingLabel(""); // 正在刷新时显示的标签
		headLoadingLayout.setReleaseLabel("");
		ILoadingLayout footLoadingLayout = scrollView.getLoadingLayoutProxy(
				false, true); // 底部的上拉
		footLoadingLayout.setPullLabel(""); // 提示用户执行上拉
		footLoadingLayout.setRefreshingLabel(""); // 正在刷新
		footLoadingLayout.setReleaseLabel(""); // 提示用户，放手执行刷新
		scrollView.setOnRefreshListener(new HomePageRefreshListener(this));
		// 天气卡片
		tvDate = (TextView) parent.findViewById(R.id.tv_title_date);
		tvDate.setText(DateAndUrlUtils.getCurrentDateText());
		tvTimeText = (TextView) parent.findViewById(R.id.tv_date_intro);
		tvActionText = (TextView) parent
				.findViewById(R.id.text_today_appointments);
		// Translucent white background (alpha 0x22), rounded with 15 dp converted to pixels.
		GradientDrawable gd = GraphicsUtils
				.createRoundedDrawable(0x22FFFFFF, ScreenUtils.dipToPx(15));
		CompatUtils.setViewBackground(tvActionText, gd);

		imgSummary = (ImageView) parent.findViewById(R.id.today_weather_icon);
		bigTempTxt = (TextView) parent
				.findViewById(R.id.tv_currenttemp_todaywea);
		// The typeface is loaded from assets each time initViews runs.
		bigTempTxt.setTypeface(Typeface.createFromAsset(
				activity.getAssets(), "fonts/Short Haul SSi.ttf"));
		TextView tvTempUnit = (TextView) parent.findViewById(R.id.today_temp);
		tvWeek = (TextView) parent.findViewById(R.id.text_today_weather_condition);

		GradientDrawable weekBackground = GraphicsUtils
				.createRoundedDrawable(0x22FFFFFF, ScreenUtils.dipToPx(15));
		CompatUtils.setViewBackground(tvWeek, weekBackground);
		
		tvSummary = (TextView) parent.findViewById(R.id.today_temp_range);
		tvDesc = (TextView) parent.findViewById(R.id.today_weather_description);
		detailView = (LinearLayout) parent.findViewById(R.id.linear_layout);
		detailView.setOnClickListener(this);
		btnShare = (ImageView) parent.findViewById(R.id.btn_share);
		btnShare.setOnClickListener(this);
		
		// 翻页
		viewPager = (ViewPager) parent.findViewById(R.id.viewpager);

		TextView tvWorkInfo = (TextView) parent
				.findViewById(R.id.text_bottom_info);

		// This drawable instance is given to three labels: the bottom info, the curve title and
		// the index title.
		GradientDrawable labelBackground = GraphicsUtils
				.createRoundedDrawable(0x22000000, ScreenUtils.dipToPx(15));
		CompatUtils.setViewBackground(tvWorkInfo, labelBackground);

		layoutInfo1 = (RelativeLayout) parent.findViewById(R.id.rl_widget1);
		layoutInfo2 = (RelativeLayout) parent.findViewById(R.id.rl_widget2);
		TextView curveTitle = (TextView) parent.findViewById(R.id.text_title1);
		CompatUtils.setViewBackground(curveTitle, labelBackground);
		todayViews = new TempView[5];
		todayViews[0] = (TempView) parent.findViewById(R.id.half_view1);
		todayViews[1] = (TempView) parent.findViewById(R.id.half_view2);
		todayViews[2] = (TempView) parent.findViewById(R.id.half_view3);
		todayViews[3] = (TempView) parent.findViewById(R.id.half_view4);
		todayViews[4] = (TempView) parent.findViewById(R.id.half_view5);

		city = new City();
		TextView indexTitle = (TextView) parent.findViewById(R.id.text_title2);
		CompatUtils.setViewBackground(indexTitle, labelBackground);
		// One index view per pair of names. With six entries in index_names, three views are
		// built, and view i takes names 2i and 2i+1 and colors 2i and 2i+1. index_color therefore
		// needs at least as many entries as index_names.
		indexViews = new MyIndexView[getActivity().getResources()
				.getStringArray(R.array.index_names).length / 2];
		TypedArray typedArray = getActivity().getResources()
				.obtainTypedArray(R.array.index_color);
		int[] colors = new int[typedArray.length()];
		for (int i = 0; i < colors.length; i++) {
			// Resource ids are stored rather than color values. An entry that is not a resource
			// yields 0.
			colors[i] = typedArray.getResourceId(i, 0);
		}
		// The TypedArray must be recycled once read; colors keeps the copied ids.
		typedArray.recycle();
		String names[] = getActivity().getResources().getStringArray(
				R.array.index_names);
		for (int i = 0; i < indexViews.length; i++) {
			indexViews[i] = (MyIndexView) parent.findViewById(indexViewIds[i]);
			indexViews[i].setIcons(colors[i * 2], colors[i * 2 + 1]);// 设置色值
			indexViews[i].setFirstValues(names[i * 2], names[i * 2 + 1]);// 设置文字
			// The four displayed values start out empty.
			indexViews[i].setSecondValues("", "", "", "");// 设置数值
		}

		// On small screens each text size drops by 2 sp, for example title 18 to 16 and date 15 to
		// 13. The big temperature and its unit keep fixed sizes.
		boolean isSmallSize = ScreenUtils.isSmallScreen();
		tvTitle.setTextSize(isSmallSize ? 16 : 18);
		tvDate.setTextSize(isSmallSize ? 13 : 15);
		tvTimeText.setTextSize(isSmallSize ? 13 : 15);
		tvActionText.setTextSize(isSmallSize ? 12 : 14);
		tvWeek.setTextSize(isSmallSize ? 12 : 14);

		bigTempTxt.setTextSize(160);
		tvTempUnit.setTextSize(45);

		tvSummary.setTextSize(isSmallSize ? 14 : 16);
		tvDesc.setTextSize(isSmallSize ? 14 : 16);

		tvWorkInfo.setTextSize(isSmallSize ? 13 : 15);
		curveTitle.setTextSize(isSmallSize ? 13 : 15);
		indexTitle.setTextSize(isSmallSize ? 13 : 15);
	}

	@Override
	protected void loadData() {
		handler = new HomePageHandler(this);
		((CenterActivity) activity).menuWidthIndex = 8;
		// Starts an immediate fetch for the city held in LocationApplication. It then starts
		// location and registers this fragment for location results and for city-list selections,
		// both of which arrive through onResult.
		onResult(LocationApplication.cityName, LocationApplication.cityId);
		((LocationApplication) getActivity().getApplication()).startLocation();
		((LocationApplication) getActivity().getApplication())
				.setCityListener(this);
		((CenterActivity) getActivity()).cityListFragment
				.setOnCitySelectedListener(this);
	}

	@Override
	public void onResult(String cityName, String cityCode) {
		city.setCityId(cityCode);
		city.setCityName(cityName);
		// Each call starts its own WeatherFetchThread with the code just stored. Nothing here
		// stops a thread started by an earlier call.
		new WeatherFetchThread(this, city.getCityId()).start();
	}

	@Override
	public void onCitySelected(City city) {
		// A city picked from the list takes the same path as a location result.
		onResult(city.getCityName(), city.getCityId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_home:
			((CenterActivity) getActivity()).getSlidingMenu().showMenu();
			break;
		case R.id.right_home:
			((CenterActivity) getActivity()).getSlidingMenu()
					.showSecondaryMenu();
			break;
		case R.id.linear_layout:
			try {
				// The detail panel's tag is read as a Map with title and content keys. Any
				// exception, such as a missing or differently typed tag, is caught below, and the
				// tap then shows nothing.
				String title = (String) ((Map) v.getTag()).get("title");
				String content = (String) ((Map) v.getTag()).get("content");
				PopupUtil.showDualTip(activity, CityCodes.themeColor, v,
						title, content, -1);
			} catch (Exception e) {
			}
			break;
		case R.id.btn_share:

			// 分享有图有字
			String imagePath = "";
			// The white logo is written as share.png in the media cache, and that file's path
			// becomes the share image.
			File file = new File(CacheUtils.getCacheDirectory("media"),
					"share.png");
			Bitmap bmp = GraphicsUtils.loadScaledResource(R.drawable.logo_white,
					1);
			CacheUtils.saveBitmap(Bitmap.CompressFormat.PNG, bmp,
					file.getAbsolutePath());
			if (file != null) {
				imagePath = file.getAbsolutePath();
			}
			String appLabel = getString(R.string.app_name);
			// The share text is the full location string from LocationApplication.
			String title = LocationApplication.locationFull;
			String appSite = getString(R.string.app_name);
			String appUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.obvetro.rdweather&ckey=YOUR_CKEY";
			ShareContent content = new ShareContent();
			content.setTitle(appLabel + "提醒您");
			content.setTitleUrl(appUrl);
			content.setOriginTitleUrl(appUrl);
			content.setText(title);
			content.setSite(appSite);
			content.setSiteUrl(appUrl);
			if (!TextUtils.isEmpty(imagePath)) {
				content.setImagePath(imagePath);
			}
			SharePopup sharePopup = new SharePopup(getActivity(),
					0, content);
			sharePopup.show(v);
			// The popup is shown first and the share listener is attached afterwards.
			sharePopup.setCallback(new HomePageShareListener(this));
			break;

		default:
			// With five today views, ids 10 to 14 open a tip with the view's name and detail. Any
			// other unlisted id, such as 15, does nothing.
			if (v.getId() >= 10 && v.getId() < 10 + todayViews.length) {
				String name = (String) ((Map) v.getTag()).get("name_value");
				String time = (String) ((Map) v.getTag()).get("detail");
				PopupUtil.showDualTip(activity, CityCodes.themeColor, v, name,
						time, -1);
			}
			break;
		}

	}
}
