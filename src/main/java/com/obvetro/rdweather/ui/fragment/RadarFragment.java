/*
 * Radar page that paints the root view in the theme color. It adds a WeatherCurveView of 300 * 4 =
 * 1200 pixels wide and full parent height into the rl_weather layout. loadData does nothing.
 */
package com.obvetro.rdweather.ui.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.obvetro.rdweather.R;
import com.obvetro.rdweather.model.CityCodes;
import com.obvetro.rdweather.ui.view.TemperatureView;
import com.obvetro.rdweather.ui.view.WeatherCurveView;

public class RadarFragment extends BaseFragment{

	@Override
	protected int getLayoutId() {
		return R.layout.page_radar;
	}

	@SuppressWarnings("unused")
	@Override
	protected void initViews(View parent) {
		getRootView().setBackgroundColor(CityCodes.themeColor);
		RelativeLayout linUp = (RelativeLayout) parent.findViewById(R.id.rl_weather);
		WeatherCurveView weatherCurveView = new WeatherCurveView(activity);
		// The width is in raw pixels, not dp, so its physical size varies with screen density.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(300 * 4, 
	        		RelativeLayout.LayoutParams.MATCH_PARENT);
		weatherCurveView.setLayoutParams(params);
		HorizontalScrollView scrollView = (HorizontalScrollView) parent.findViewById(R.id.horizontalScrollView1);
		linUp.addView(weatherCurveView);
		// Each value is 400 minus 7 times a number; for example, 20 gives 400 - 140 = 260 and 38
		// gives 400 - 266 = 134.
		Float[] temps = new Float[]{400-20*7f,400-25*7f,400-21*7f,400-38*7f,400-35*7f};
		Float[] water = new Float[]{400-15*7f,400-13*7f,400-12*7f,400-30*7f,400-0*7f};
		TemperatureView temperatureView = new TemperatureView(activity);
	}

	@Override
	protected void loadData() {
	}
}
