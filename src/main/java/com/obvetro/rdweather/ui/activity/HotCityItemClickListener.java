/*
 * Adds a tapped hot city only once. The position is checked against activity.hotCities, the city
 * goes to addCity and is marked selected so later taps do nothing, and the adapter is told to
 * redraw.
 */
package com.obvetro.rdweather.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obvetro.rdweather.model.City;

class HotCityItemClickListener implements AdapterView.OnItemClickListener {

	final AddCityActivity activity;

	HotCityItemClickListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.hotCities != null && position < activity.hotCities.size()) {
			City city = activity.hotCities.get(position);
			// 未添加的城市才添加，并标记为已添加
			if (!city.isSelected()) {
				activity.addCity(activity.hotCities.get(position));
				city.setSelected(true);
				activity.hotCities.set(position, city);
				activity.hotCityAdapter.notifyDataSetChanged();
			}
		}
	}

}
