package com.obvetro.rdweather.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obvetro.rdweather.model.City;
import com.obvetro.rdweather.ui.activity.CenterActivity;

class CityListItemClickListener implements AdapterView.OnItemClickListener {

    final CityListFragment fragment;

    CityListItemClickListener(CityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 切换当前选中城市
        if (position - 1 < fragment.addedCities.size()) {
            // Position 1 maps to addedCities index 0; positions past the last city do nothing.
            fragment.selectCity((City) fragment.addedCities.get(position - 1));
            ((CenterActivity) fragment.activity).getSlidingMenu().toggle();
        }
    }
}
