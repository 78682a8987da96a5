/*
 * Shows one of two weather map screens, chosen by the int "fragment" argument. Mode 9 requests a
 * precipitation forecast for the chosen hour span, and mode 16 stacks asset overlays for a radar
 * station and posts a radar query. initViews binds the views and sets up the pull-to-refresh
 * scroll, loadData builds the cloud sweep animator and runs updateMode, and refresh runs
 * updateMode again for the area stored statically in CloudRightMenuFragment. HTTP replies, image
 * downloads and animation frames go to helper objects built with this, which reach the
 * package-private fields directly. updateMode also writes menuWidthIndex on CenterActivity, which
 * the right menu reads to pick its list.
 */
package com.obvetro.rdweather.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obvetro.rdweather.R;
import com.obvetro.rdweather.model.CityCodes;
import com.obvetro.rdweather.ui.activity.CenterActivity;
import com.obvetro.rdweather.ui.activity.LocationApplication;
import com.obvetro.rdweather.ui.view.PopupUtil;
import com.obvetro.rdweather.util.DateUtils;
import com.obvetro.rdweather.util.ScreenUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CloudFragment extends BaseFragment implements View.OnClickListener,SceneRefreshable{
	private ImageView cityNameImage;
	private ImageView rainImage;
	ImageView provinceImage;
	private ImageView cityBorderImage;
	ImageView provinceBorderImage;
	private ImageView borderImage;

	private FrameLayout mapContainer;
	private TextView titleText;
	TextView subtitleText;
	TextView subText;
	TextView tipText;
	private ImageView legendImage;
	private ImageView legendImage2;
	LinearLayout bottomBar;
	RelativeLayout headerLayout;
	private ImageView cloudImage;
	private ToggleButton toggleButton;
	private BitmapUtils bitmapUtils;
	private HttpUtils httpUtils;
	/**
	 * Read from the arguments in initViews. updateMode acts only on 9 and 16 and does nothing for
	 * any other value, and getTipText picks the rain text only for 9.
	 */
	int mode;
	private ImageView mapOverlayImage;
	LinearLayout contentLayout;
	PullToRefreshScrollView refreshScroll;
	/**
	 * Assigned once in initViews, through setCallback, to a CloudImageIndexListener bound to this
	 * fragment.
	 */
	public ProgressListener menuCallback;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.cloud_main;
	}
	private void setCallback(ProgressListener l){
		menuCallback = l;
	}
	String[] hourLabels = new String[5];
	String[] dayLabels = new String[5];
	/**
	 * Registered in loadData as the update listener of sweepAnimator, so it receives each
	 * animation frame, and stopped in onStop.
	 */
	CloudAnimationUpdater refresher = new CloudAnimationUpdater(this);
	private int pendingLoads =0;
	Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	Handler uiHandler = new CloudHandler(this);
	private SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	SimpleDateFormat dateHourFormat = DateUtils.newDateFormat("yyyy-MM-dd HH");
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
	SimpleDateFormat dayHourFormat = new SimpleDateFormat("dd.HH", Locale.CHINA);
	private SimpleDateFormat dateFormat = DateUtils.newDateFormat("yyyy-MM-dd");
	SimpleDateFormat hourLabelFormat = new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA);
	private SimpleDateFormat hourOnlyFormat = DateUtils.newDateFormat("HH");
	private SimpleDateFormat minuteOnlyFormat = DateUtils.newDateFormat("mm");
	boolean playing = false;
	boolean isLoading;
	
	@Override
	protected void initViews(View view) {
		getRootView().setBackgroundColor(CityCodes.themeColor);
		// Bundle.getInt returns 0 when the key is absent, and updateMode ignores 0.
		mode = getArguments().getInt("fragment");
		headerLayout = (RelativeLayout) view.findViewById(R.id.header);
		int height = ScreenUtils.getStatusBarHeight(getActivity());
		// With a translucent status bar the header is pushed down by the status bar height, and
		// the same height is passed to ScrollHeightListener below.
		if(ScreenUtils.supportsTranslucentStatus()){
			((LinearLayout.LayoutParams) headerLayout.getLayoutParams()).topMargin = height;
		}
		titleText = (TextView) view.findViewById(R.id.title);
		ImageView leftMenu = (ImageView) view.findViewById(R.id.title_left_menu);
		ImageView rightMenu = (ImageView) view.findViewById(R.id.title_right_menu);
		rightMenu.setOnClickListener(this);
		leftMenu.setOnClickListener(this);
		contentLayout = (LinearLayout) view.findViewById(R.id.content);
		
		refreshScroll = (PullToRefreshScrollView) view.findViewById(R.id.PullToRefreshScrollView);
		// BOTH allows refreshing from the top and from the bottom. The start proxy (true, false)
		// and the end proxy (false, true) below each get their own labels.
		refreshScroll.setMode(Mode.BOTH);
		ILoadingLayout startLabels = refreshScroll
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("松开刷新...");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = refreshScroll.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("松开刷新...");
		
		subtitleText = (TextView) view.findViewById(R.id.subtitle);
		mapContainer = (FrameLayout) view.findViewById(R.id.map_container);
		cityNameImage = (ImageView) view.findViewById(R.id.city_name);
		mapOverlayImage = (ImageView) view.findViewById(R.id.map_overlay);
		rainImage = (ImageView) view.findViewById(R.id.radar);
		cityBorderImage = (ImageView) view.findViewById(R.id.province);
		borderImage = (ImageView) view.findViewById(R.id.border);
		provinceBorderImage = (ImageView) view.findViewById(R.id.city);
		provinceImage = (ImageView) view.findViewById(R.id.city_border);
		setCallback(new CloudImageIndexListener(this));
		subText = (TextView) view.findViewById(R.id.sub_text);
		subText.setText("");
		subText.setVisibility(View.GONE);
		legendImage2 = (ImageView) view.findViewById(R.id.legend_image2);
		legendImage2.setVisibility(View.GONE);
		legendImage = (ImageView) view.findViewById(R.id.legend_image);
		legendImage.setVisibility(View.GONE);
		tipText = (TextView) view.findViewById(R.id.tip);
		ImageView tipImage = (ImageView) view.findViewById(R.id.tip_button);
		tipImage.setOnClickListener(this);
		bottomBar = (LinearLayout) view.findViewById(R.id.bottom);
		cloudImage = (ImageView) view.findViewById(R.id.cloud);
		toggleButton = (ToggleButton) view.findViewById(R.id.toggle_button);
		// With disk caching off and memory caching on, decoded bitmaps are kept only in memory.
		bitmapUtils = new BitmapUtils(activity);
		bitmapUtils.configDiskCacheEnabled(false);  
		bitmapUtils.configMemoryCacheEnabled(true); 
		httpUtils = new HttpUtils();
		// 25*1000 gives an expiry of 25,000 ms, which is 25 seconds.
		httpUtils.configCurrentHttpCacheExpiry(25*1000);
		// Small screens get text two units smaller: title 16 instead of 18, subtitle 14 instead of
		// 16, tip 12 instead of 14.
		boolean hd = ScreenUtils.isSmallScreen();
		titleText.setTextSize(hd?16:18);
		subtitleText.setTextSize(hd?14:16);
		tipText.setTextSize(hd?12:14);
		subText.setTextSize(10);
		refreshScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollHeightListener(this,height));
		
	}
	/**
	 * Ignores a null subtitle, and ignores calls made before initViews has bound subtitleText.
	 */
	void setSubtitle(String subtitle) {
		if(subtitleText!=null&&subtitle!=null)
			subtitleText.setText(subtitle);
	}
	/**
	 * Needs loadData to have created sweepAnimator first. end() stops its infinite repeat and
	 * leaves the cloud at its final x.
	 */
	@Override
	public void onStop() {
		super.onStop();
		refresher.stop();
		sweepAnimator.end();
	}
	/**
	 * Builds the radar POST body from the city's station and the current date, hour and minute.
	 * The hour and minute come from the formatters' own zone, because now.getTime() carries only
	 * an instant. For example, 14:07 gives selHour 14 and selMinute 7, without leading zeros,
	 * because the values go through Integer.parseInt.
	 */
	private RequestParams buildRadarParams(String cityName) {
		String station = findStationId(cityName);
		TimeZone zone = TimeZone.getTimeZone("GMT+8");
		Calendar now = Calendar.getInstance(zone);
		String selDate = dateFormat.format(now.getTime());
		int selHour = Integer.parseInt(hourOnlyFormat.format(now.getTime()));
		int selMinute = Integer.parseInt(minuteOnlyFormat.format(now.getTime()));
		RequestParams params = new RequestParams();
		System.out.println(station+"---stationId---");
		params.addBodyParameter("radarPupDTO.radarPup_productVO.stationId","" + station);
		params.addBodyParameter("radarPupDTO.radarPup_productVO.productId", "" + 19);
		params.addBodyParameter("radarPupDTO.radarPup_productVO.angle", "" + 0.5f);
		params.addBodyParameter("radarPupDTO.radarPup_productVO.selDate", "" + selDate);
		params.addBodyParameter("radarPupDTO.radarPup_productVO.selHour", "" + selHour);
		params.addBodyParameter("radarPupDTO.radarPup_productVO.selMinute", "" + selMinute);
		params.addBodyParameter("radarPupDTO.radarPup_productVO.getNew", "" + false);
		params.addBodyParameter("radarPupDTO.radarPup_productVO.backward", "" + false);
		return params;
	}
	/**
	 * Looks the name up in CityCodes.cityCodes. A miss that ends in 市 is retried without that last
	 * character, and any remaining miss falls back to the 南通 entry. For example, if 南京市 is absent
	 * but 南京 is present, the second branch returns the code for 南京. The result is null only if the
	 * chosen key is absent. cityName must be non-null.
	 */
	private String findStationId(String cityName) {
		System.out.println(cityName+"----cityName----");
		String station;
		if(CityCodes.cityCodes.get(cityName)==null && !(cityName.endsWith("市"))){
			station = CityCodes.cityCodes.get("南通"); 
		}else if(CityCodes.cityCodes.get(cityName)==null && cityName.endsWith("市")){
			if(CityCodes.cityCodes.get(cityName.substring(0, cityName.length()-1))==null){
				station = CityCodes.cityCodes.get("南通");
			}else{
				station = CityCodes.cityCodes.get(cityName.substring(0, cityName.length()-1));
			}
		}else{
			station = CityCodes.cityCodes.get(cityName);
		}
		System.out.println(station+"----station------");
		return station;
	}
	
	/**
	 * Returns at once, and the reply goes to a CloudDataCallback bound to this fragment.
	 */
	void requestRadarData(final String city) {
		RequestParams params = buildRadarParams(city);
		httpUtils.send(HttpMethod.POST, 
		        "http://api.example:8081/jcyj/radarPupProductQuery.action",
		        params,
		        new CloudDataCallback(this));
	}
	/**
	 * Maps the hour span to a product number and a legend image. Spans other than 3, 6, 12 or 24
	 * leave productNo null and the legend unchanged. Because it changes legendImage, it must run
	 * on the UI thread after initViews.
	 */
	RequestParams buildEcParams(int hour) {
		String productNo = null;
		switch (hour) {
		case 3:
			legendImage.setImageResource(R.drawable.rain_legend_3);
			productNo = "SZYB-GNWP-ECMF-P028";
			break;
		case 6:
			legendImage.setImageResource(R.drawable.rain_legend_6);
			productNo = "SZYB-GNWP-ECMF-P029";
			break;
		case 12:
			legendImage.setImageResource(R.drawable.rain_legend_12);
			productNo = "SZYB-GNWP-ECMF-P030";
			break;
		case 24:
			legendImage.setImageResource(R.drawable.rain_legend_24);
			productNo = "SZYB-GNWP-ECMF-P031";
			break;

		default:
			break;
		}
		TimeZone zone = TimeZone.getTimeZone("GMT+8");// 'GMT+8:00'
		Calendar now = Calendar.getInstance(zone);
		int testHour = Integer.parseInt(hourOnlyFormat.format(now.getTime()));
		// From 17:00 on use today's 08 run, before that the previous day's 20 run
		int timeSeq= testHour>=17?8:20;
		// Calendar is lenient, so on the first of a month day 0 rolls back to the previous month's
		// last day. For example, at 10:00 the hour is below 17, so timeSeq is 20 and selDate moves
		// back one day. At 17:30 timeSeq is 8 and the date stays today.
		if(timeSeq!=8)now.set(Calendar.DAY_OF_MONTH,now.get(Calendar.DAY_OF_MONTH)-1);
		String selDate = dateFormat.format(now.getTime());
		RequestParams params = new RequestParams();
		params.addBodyParameter("ecDTO.ecVO.productNo", productNo);
		params.addBodyParameter("ecDTO.ecVO.selDate", selDate);
		params.addBodyParameter("ecDTO.ecVO.timeSeq", ""+timeSeq);
		params.addBodyParameter("ecDTO.ecVO.timeInternal", ""+hour);
		params.addBodyParameter("ecDTO.ecVO.area", "AGHD");
		params.addBodyParameter("ecDTO.ecVO.timeEffect", ""+72);
		params.addBodyParameter("ecDTO.ecVO.height", ""+0);
		params.addBodyParameter("ecDTO.ecVO.picTypeId", "");
		params.addBodyParameter("getNew", "" + false);
		return params;
	}
	void requestEcPlan(RequestParams params) {
		httpUtils.send(HttpMethod.POST, 
		        "http://api.example:8081/szyb/ecPlanQuery.action",
		        params,
		        new CloudForecastCallback(this));
	}
	
	/**
	 * Null addresses skip loading. Otherwise each call starts a new thread that runs
	 * CloudPhotoLoader over the given addresses.
	 */
	void downloadImages(final String[] addresses, final Context c) {
		if(addresses!=null) {
			new BitmapUtils(activity);
			new Thread(new CloudPhotoLoader(this, addresses)).start();
		}
	}
	ObjectAnimator sweepAnimator;
	@Override
	protected void loadData() {
		// Slides cloudImage from x 0 to the screen width minus 70 dp and repeats without limit. It
		// is built here but not started.
		sweepAnimator = ObjectAnimator.ofFloat(cloudImage, "x", 0,ScreenUtils.getScreenWidth()-LocationApplication.dpToPx(activity, 70));
		sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
		sweepAnimator.addUpdateListener(refresher);
		// The first load always uses the 南通 area, and later refreshes use the area chosen in the
		// right menu.
		updateMode("南通");
		toggleButton.setOnCheckedChangeListener(new CloudCheckListener(this));
	}
	private void updateMode(String city) {
		switch (mode) {
		case 9:
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mapContainer.getLayoutParams();
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			mapContainer.setLayoutParams(lp);
			titleText.setText("降水预报");
			legendImage2.setVisibility(View.GONE);
			legendImage.setVisibility(View.VISIBLE);
			legendImage.setImageResource(R.drawable.rain_legend_3);
			((CenterActivity)activity).menuWidthIndex =9;
			rainImage.setBackgroundResource(R.drawable.rain_default);
			cityNameImage.setVisibility(View.GONE);
			borderImage.setVisibility(View.GONE);
			mapOverlayImage.setVisibility(View.GONE);
			// Uses the span stored by the right menu, which starts at 3. buildEcParams then
			// replaces the 3-hour legend set above with the legend for the actual span.
			setSubtitle(CloudRightMenuFragment.rainHours+"小时降水");
			RequestParams params = buildEcParams(CloudRightMenuFragment.rainHours);
			requestEcPlan(params);
			refreshScroll.setOnRefreshListener(new CloudPullRefreshListener(this));
			break;
		case 16:
			titleText.setText("雷达回波");
			setSubtitle(city+"地区");
			legendImage.setVisibility(View.GONE);
			legendImage2.setVisibility(View.VISIBLE);
			legendImage2.setImageResource(R.drawable.legend_cr);
			cityNameImage.setVisibility(View.VISIBLE);
			borderImage.setVisibility(View.VISIBLE);
			// Each asset name embeds the station from findStationId. The ProvinceBorder image goes
			// to cityBorderImage, CityName to cityNameImage and CityBorder to mapOverlayImage. If
			// one asset fails to open, the later ones are skipped and the trace is printed, but
			// the radar request below still runs.
			String province = "radar/Z9"+findStationId(city)+"_ProvinceBorder_736_230.png";
			String border = "radar/Z9"+findStationId(city)+"_CityName_736_230.png";
			String cityBorder = "radar/Z9"+findStationId(city)+"_CityBorder_736_230.png";
			try {
				InputStream cityNameStream = activity.getAssets().open(border);
				cityNameImage.setImageBitmap(BitmapFactory.decodeStream(cityNameStream));
				cityNameStream.close();
				InputStream provinceStream = activity.getAssets().open(province);
				cityBorderImage.setImageBitmap(BitmapFactory.decodeStream(provinceStream));
				provinceStream.close();
				InputStream cityBorderStream = activity.getAssets().open(cityBorder);
				mapOverlayImage.setImageBitmap(BitmapFactory.decodeStream(cityBorderStream));
				cityBorderStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			((CenterActivity)activity).menuWidthIndex=16;
			requestRadarData(city);
			refreshScroll.setOnRefreshListener(new CloudRefreshListener(this, city));
			break;
		default:
			break;
		}
	}
	/**
	 * OnCheckedChangeListener fires only on a real change, so this reaches CloudCheckListener only
	 * when the toggle was off.
	 */
	final void checkToggle(){
		toggleButton.setChecked(true);
	}

	public CloudFragment(){
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_menu:
			((CenterActivity)activity).getSlidingMenu().showMenu();
			break;
		case R.id.title_right_menu:
			CenterActivity centerActivity = (CenterActivity)activity;
			centerActivity.getSlidingMenu().showSecondaryMenu();
			break;
		case R.id.tip_button:
			PopupUtil.showTipPopup(activity, getTipText(), getRootView());
			break;
		default:
			break;
		}
	}
	/**
	 * Every mode other than 9 gets the cloud text.
	 */
	private String getTipText() {
		return mode ==9?activity.getString(R.string.rain_info)
		:activity.getString(R.string.cloud_info);
	}
	
	
	@Override
	public void refresh() {
		updateMode(CloudRightMenuFragment.selectedArea);
	}
}
