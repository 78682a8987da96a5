/*
 * Shows the user's added cities with their weather in a list that can be pulled from both ends.
 * The CityListHandler is created in onCreate, before any views exist. The views and listeners are
 * wired in initViews, and CityListLoadTask does the first load. The add button opens
 * AddCityActivity with the current list. A result with code 1 replaces addedCities and starts
 * CityWeatherFetchThread on it. selectCity passes a city to the registered listener and records it
 * as the app-wide current city.
 */
package com.obvetro.rdweather.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obvetro.rdweather.R;
import com.obvetro.rdweather.model.City;
import com.obvetro.rdweather.model.CityWeather;
import com.obvetro.rdweather.ui.activity.AddCityActivity;
import com.obvetro.rdweather.ui.activity.LocationApplication;
import com.obvetro.rdweather.util.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class CityListFragment extends BaseFragment implements View.OnClickListener {
    CityListAdapter dataLoader;
    /**
     * This is the same list object that is sent to AddCityActivity and handed to
     * CityWeatherFetchThread, so its contents are replaced in place rather than swapped for a new
     * list.
     */
    List<City> addedCities = new ArrayList<City>();
    public PullToRefreshListView listView;
    CityListHandler adapter;
    List<CityWeather> cityItems = new ArrayList<CityWeather>();
    private CityClickListener citySelectedListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is built in onCreate, which runs before onCreateView, so it already exists
        // when initViews and loadData start work.
        adapter = new CityListHandler(this);
    }

    @Override
    public void onResume() {
        // This relies on onCreateView having set the root view. The background becomes a
        // translucent black.
        getRootView().setBackgroundColor(0x42000000);
        super.onResume();
    }

    @Override
    protected void initViews(View root) {
        root.findViewById(R.id.add_city).setOnClickListener(this);
        TextView title = (TextView) root.findViewById(R.id.city_list_title);
        listView = (PullToRefreshListView) root.findViewById(R.id.listview);
        listView.setMode(Mode.BOTH);
        ILoadingLayout headLoadingLayout = listView.getLoadingLayoutProxy(true, false);
        headLoadingLayout.setPullLabel("");
        headLoadingLayout.setRefreshingLabel("");
        headLoadingLayout.setReleaseLabel("");
        ILoadingLayout footLoadingLayout = listView.getLoadingLayoutProxy(false, true);
        footLoadingLayout.setPullLabel("");
        footLoadingLayout.setRefreshingLabel("");
        footLoadingLayout.setReleaseLabel("");
        listView.setOnRefreshListener(new CityListRefreshListener(this));
        listView.setOnItemClickListener(new CityListItemClickListener(this));
        listView.getRefreshableView().setOnItemLongClickListener(new CityListItemLongClickListener(this));
        // Besides the long-click listener, the pull-to-refresh view is also registered for a
        // context menu.
        registerForContextMenu(listView);
        title.setTextSize(ScreenUtils.isSmallScreen() ? 14 : 16);
    }

    @Override
    protected void loadData() {
        loadCities();
    }

    private void loadCities() {
        // Each call creates a new cached thread pool for its task.
        new CityListLoadTask(this).executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_city:
            Intent intent = new Intent(activity, AddCityActivity.class);
            // The cast succeeds because addedCities is an ArrayList, which is Serializable.
            intent.putExtra("added", (Serializable) addedCities);
            startActivityForResult(intent, 1);
            break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1:
            // Only result code 1 with non-null data changes anything. Any other outcome leaves the
            // current list as it is.
            if (resultCode == 1 && data != null) {
                Object l = data.getSerializableExtra("data");
                // The list is cleared and refilled rather than reassigned, so every holder of this
                // reference sees the returned cities.
                addedCities.clear();
                addedCities.addAll((List<City>) l);
                new CityWeatherFetchThread(this, addedCities).start();
            }
            break;
        }
    }

    public void setOnCitySelectedListener(CityClickListener listener) {
        this.citySelectedListener = listener;
    }

    // notifies the listener and remembers the chosen city as the current one
    void selectCity(City city) {
        // A listener must be registered through setOnCitySelectedListener before this is called.
        citySelectedListener.onCitySelected(city);
        // A null city is still passed to the listener, but it leaves the current city id and name
        // unchanged.
        if (city != null) {
            LocationApplication.currentCityId = city.getCityId();
            LocationApplication.currentCityName = city.getCityName();
        }
    }
}
