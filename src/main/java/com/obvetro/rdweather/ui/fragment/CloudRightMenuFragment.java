/*
 * Right-hand menu list whose adapter depends on the value of CenterActivity.menuWidthIndex when
 * loadData runs: 9 shows rain spans, 16 cities, 6 typhoon sites, and 7 a station list filled in
 * the background. Item clicks go to CloudMenuItemListener. The public static fields carry the
 * user's choices to other screens, and CloudFragment reads rainHours and selectedArea when it
 * rebuilds.
 */
package com.obvetro.rdweather.ui.fragment;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obvetro.rdweather.R;
import com.obvetro.rdweather.model.City;
import com.obvetro.rdweather.ui.activity.CenterActivity;
import com.obvetro.rdweather.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class CloudRightMenuFragment extends BaseFragment{

	private BaseAdapter satelliteAdapter;
	private BaseAdapter rainAdapter;
	private BaseAdapter cityAdapter;
	private BaseAdapter typhoonAdapter;
	private String[] satelliteNames ={"风云二号"};
	String[] cityNames = new String[]{"南通","连云港","徐州","淮安","盐城","泰州","南京"
			,"常州","济南","郑州", "阜阳","合肥","上海","杭州","黄山","宁波"};
	/**
	 * Parallel to rainLabels: index 0 is 3 hours, 1 is 6, 2 is 12 and 3 is 24.
	 */
	int[] rainHourOptions = {3,6,12,24};
	private String[] rainLabels = new String[]{"3小时降水量","6小时降水量"
			,"12小时降水量","24小时降水量"};
	private String[] typhoonNames = {"浙江台风网","温州台风网"};
	private ListView menuList;  
	SceneRefreshable listener;
	BaseAdapter stationAdapter;
	List<City> stationList;
	
	public static String selectedCity;
	public static String selectedStation;
	public static String selectedArea;
	/**
	 * Starts at 3, which matches the first entry of rainHourOptions and the 3-hour legend
	 * CloudFragment shows first.
	 */
	public static int rainHours = 3;
	public static int selectedIndex = 0;
	@Override
	protected int getLayoutId() {
		return R.layout.cloud_menu_list;
	}


	@Override
	protected void initViews(View view) {
		// In ARGB, 0x42000000 is black with alpha 66 of 255, about 26 percent opaque.
		view.setBackgroundColor(0x42000000);
		menuList = (ListView) view.findViewById(R.id.menu_list);
		if(ScreenUtils.supportsTranslucentStatus()){
			// Status bar height plus 20 dp keeps the first item below a translucent status bar.
			menuList.setPadding(0, ScreenUtils.getStatusBarHeight(getActivity())+ScreenUtils.dpToPx(20.0F), 0, 0);
		}
		menuList.setOnItemClickListener(new CloudMenuItemListener(this));
	}
	

	@Override
	protected void loadData() {
		satelliteAdapter = new CloudMenuAdapter(this,satelliteNames);
		rainAdapter = new CloudMenuAdapter(this,rainLabels);
		cityAdapter = new CloudMenuAdapter(this,cityNames);
		typhoonAdapter = new CloudMenuAdapter(this,typhoonNames);
		// CloudFragment.updateMode must already have set menuWidthIndex. Any value other than 6,
		// 7, 9 or 16 leaves the list with no adapter.
		switchMode(((CenterActivity)activity).menuWidthIndex);
	}
	public void switchMode(int mode) {
		switch (mode) {
		case 9:
			menuList.setAdapter(rainAdapter);
			break;
		case 6:
			menuList.setAdapter(typhoonAdapter);
			break;
		case 16:
			menuList.setAdapter(cityAdapter);
			break;
		case 7:
			// Starts with an empty list that CloudCityLoadTask fills in the background. Unknown modes
			// keep the current adapter.
			stationList = new ArrayList<City>();
			stationAdapter = new CloudMenuAdapter(this, stationList);
			menuList.setAdapter(stationAdapter);
			loadStations();
			break;
		default:
			break;
		}
	}
	private void loadStations() {
		// Each call creates a new cached thread pool to run the task.
		new CloudCityLoadTask(this).executeOnExecutor(Executors.newCachedThreadPool());
	}
	public void setListener(SceneRefreshable listener) {
		this.listener = listener;
	}


}
