/*
 * Shows disaster alert entries for the current city in a list that can be pulled from both ends.
 * BaseFragment calls initViews first and loadData second, so the list view and subtitle exist
 * before the adapters, listeners and AlarmLoadThread are attached. AlarmAdapter, AlarmHandler,
 * AlarmScrollListener, AlarmRefreshListener and AlarmLoadThread each get this fragment and work on
 * its package-visible fields, such as alarmList and the three indices. Tapping a row builds a
 * title from the entry and shows it in a popup.
 */
package com.obvetro.rdweather.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obvetro.rdweather.R;
import com.obvetro.rdweather.model.AlarmInfo;
import com.obvetro.rdweather.model.CityCodes;
import com.obvetro.rdweather.ui.activity.CenterActivity;
import com.obvetro.rdweather.ui.view.PopupUtil;
import com.obvetro.rdweather.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * All three indices start at -1, which is not a valid list position.
	 */
	int pendingIndex = -1, expandedIndex = -1, selectedIndex = -1;
	List<String> alarmTypeNames;
	List<AlarmInfo> alarmList;
	PullToRefreshListView listView;
	TextView subtitleView;
	private AbsListView.OnScrollListener scrollListener;
	AlarmHandler secondAdapter;
	AlarmAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_alert;
	}

	@Override
	protected void initViews(View root) {
		root.setBackgroundColor(CityCodes.themeColor);
		RelativeLayout titleBar = (RelativeLayout) root.findViewById(R.id.title_bar);
		titleBar.setOnClickListener(this);
		// The title bar is pushed down by the status bar height so it is not drawn under a
		// translucent status bar.
		if (ScreenUtils.hasTranslucentStatusBar()) {
			((LinearLayout.LayoutParams) titleBar.getLayoutParams()).topMargin = ScreenUtils.getStatusBarHeight(getActivity());
		}
		listView = (PullToRefreshListView) root.findViewById(R.id.alarm_listview);
		listView.setMode(Mode.BOTH);
		// (true, false) targets only the header loader. Blanking its labels means no text shows
		// while pulling; the footer gets the same treatment below.
		ILoadingLayout headLoadingLayout = listView.getLoadingLayoutProxy(true, false);
		headLoadingLayout.setPullLabel("");
		headLoadingLayout.setRefreshingLabel("");
		headLoadingLayout.setReleaseLabel("");
		ILoadingLayout footLoadingLayout = listView.getLoadingLayoutProxy(false, true);
		footLoadingLayout.setPullLabel("");
		footLoadingLayout.setRefreshingLabel("");
		footLoadingLayout.setReleaseLabel("");
		listView.setOnRefreshListener(new AlarmRefreshListener(this));
		TextView title = (TextView) root.findViewById(R.id.title);
		title.setText("灾害预警");
		root.findViewById(R.id.more).setOnClickListener(this);
		subtitleView = (TextView) root.findViewById(R.id.subtitle);
		// For example, a small screen gives a 16 title and a 14 subtitle, and any other screen
		// gives 18 and 16.
		boolean narrow = ScreenUtils.isSmallScreen();
		title.setTextSize(narrow ? 16 : 18);
		subtitleView.setTextSize(narrow ? 14 : 16);
	}

	@Override
	protected void loadData() {
		// Arrays.asList returns a fixed-size list backed by the resource array, so names cannot be
		// added or removed later.
		alarmTypeNames = Arrays.asList(activity.getResources().getStringArray(R.array.alarm_types));
		alarmList = new ArrayList<AlarmInfo>();
		adapter = new AlarmAdapter(this);
		secondAdapter = new AlarmHandler(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		scrollListener = new AlarmScrollListener(this);
		listView.setOnScrollListener(scrollListener);
		// The loader thread starts last, once the adapter, click listener and scroll listener are
		// in place.
		new AlarmLoadThread(this).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar:
			// Tapping the title bar jumps the inner list back to its first row.
			listView.getRefreshableView().setSelection(0);
			return;
		case R.id.more:
			((CenterActivity) activity).getSlidingMenu().showMenu();
			return;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header row, so positions are shifted by one
		AlarmInfo dd = alarmList.get(position - 1);
		// A popup is shown only for entries whose remark is empty. Tapping an entry that has a
		// remark does nothing here.
		if (TextUtils.isEmpty(dd.getRemark())) {
			// For example, an entry with city "A" gets the prefix "A：", while an entry with an
			// empty city gets no prefix.
			String prefix = TextUtils.isEmpty(dd.getCity()) ? "" : dd.getCity() + "：";
			String title = prefix + dd.getTypeName() + dd.getClassName() + "预警";
			String msg = dd.getContent();
			int color = dd.getColor();
			// This one color is swapped for opaque white before it is passed to the popup. Every
			// other color is passed unchanged.
			if (color == 0xFF1653A3)
				color = 0xFFFFFFFF;

			PopupUtil.showDualTip(activity, CityCodes.themeColor, parent, title, msg, color);
		}
	}
}
