/*
 * Removes the tapped city from the add-city screen. The row position indexes activity.addedCities
 * directly, so the list shown must keep the same order as that list.
 */
package com.obvetro.rdweather.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obvetro.rdweather.model.City;

class AddedCityItemClickListener implements AdapterView.OnItemClickListener {
    final AddCityActivity activity;

    AddedCityItemClickListener(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        City city = activity.addedCities.get(position);
        activity.removeAddedCity(city);
    }
}
