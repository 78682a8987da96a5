/*
 * Side menu list that swaps the main content. initViews loads the menu titles and icon ids used by
 * LeftListAdapter, and loadData creates the pages. On each tap, onItemClick toggles the sliding
 * menu and sets its touch and slide modes for the tapped position. It then replaces the center
 * container with the page at that position. Positions 0 and 2 also replace the right menu: a new
 * city list wired to the home page, or a cloud menu wired to the typhoon page.
 */
package com.obvetro.rdweather.ui.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obvetro.rdweather.R;
import com.obvetro.rdweather.ui.activity.CenterActivity;
import com.obvetro.rdweather.util.ScreenUtils;

public class LeftListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	String titles[];
	int iconIds[];
	/**
	 * Indexed by list position, with slots 0 to 4 filled in loadData. A higher position only
	 * changes the menu modes and reaches the default branch.
	 */
	private Fragment[] pages = new Fragment[8];
	private CloudRightMenuFragment cloudMenuFragment;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		((CenterActivity) getActivity()).getSlidingMenu().toggle();
		
		if (pos == 0 || pos == 2 || pos ==1) {
			((CenterActivity) getActivity()).getSlidingMenu().setTouchModeAbove(
					0);// 仅边缘可滑出菜单
		} else {
			((CenterActivity) getActivity()).getSlidingMenu().setTouchModeAbove(
					1);// 全屏可滑出菜单
		}
		// 0，首页，1新闻，2台风区，3预警，4设置
		if (pos == 4 || pos == 3 || pos == 1) {
			((CenterActivity) getActivity()).getSlidingMenu().setMode(
					0);// 只可以向左侧滑
		} else {
			((CenterActivity) getActivity()).getSlidingMenu().setMode(
					2);// 可以向左右侧滑
		}
		switch (pos) {
		case 0:
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.center_page_container, pages[pos]).commit();
			CityListFragment citylistFragment = new CityListFragment();
			((CenterActivity) activity).getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.right_menu_contain, citylistFragment).commit();
			// The cast requires pages[0], taken from the activity in loadData, to be a
			// HomePageFragment.
			citylistFragment.setOnCitySelectedListener((HomePageFragment) pages[pos]);
			break;
		case 1:
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.center_page_container, pages[pos]).commit();
			break;
		case 2:// 台风
			((CenterActivity) activity).menuWidthIndex = 6;
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.center_page_container, pages[pos]).commit();
			cloudMenuFragment = new CloudRightMenuFragment();
			((CenterActivity) activity).getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.right_menu_contain, cloudMenuFragment)
					.commit();
			// The cast holds because loadData puts a TyphoonFragment in slot 2.
			cloudMenuFragment.setListener((TyphoonFragment) pages[pos]);
			break;
		case 3:
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.center_page_container, pages[pos]).commit();
			break;
		case 4:
			getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.center_page_container, pages[pos]).commit();
			break;
		default:
			break;
		}// end of switch
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_side_trips;
	}

	@Override
	protected void initViews(View parent) {
		parent.setBackgroundColor(0x42000000);
		ListView list = (ListView) parent.findViewById(R.id.list_view);
		if(ScreenUtils.hasStatusBarPadding()){
			LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams) list.getLayoutParams();
			// Adds the status bar height to the margin the layout already gives the list.
			lp.topMargin += ScreenUtils.getStatusBarHeight(getActivity());
		}
		titles = parent.getResources().getStringArray(R.array.menu_titles);
		TypedArray typedArray = parent.getResources().obtainTypedArray(
				R.array.menu_iconid);
		iconIds = new int[typedArray.length()];
		for (int i = 0; i < typedArray.length(); i++) {
			iconIds[i] = typedArray.getResourceId(i, 0);
		}
		typedArray.recycle();
		list.setAdapter(new LeftListAdapter(this, activity));
		list.setOnItemClickListener(this);
	}

	@Override
	protected void loadData() {
		// The home page instance comes from the activity, so switching back to position 0 shows
		// that same fragment.
		pages[0] = ((CenterActivity) activity).getHomePageFragment();
		Bundle bundle = new Bundle();
		pages[1] = new NewsFragment();
		bundle = new Bundle();
		// Only the typhoon page receives this "fragment" argument, with value 6.
		bundle.putInt("fragment", 6);
		pages[2] = new TyphoonFragment();// 台风区
		pages[2].setArguments(bundle);
		pages[3] = new AlarmFragment(); // 预警
		pages[4] = new SettingFragment(); // 设置

	}
}
