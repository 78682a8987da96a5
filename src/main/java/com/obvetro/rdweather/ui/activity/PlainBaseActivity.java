package com.obvetro.rdweather.ui.activity;

import android.app.Activity;

/**
 * Base of the screens that set up their own content in onCreate (the web page and the
 * favourites).
 */
public abstract class PlainBaseActivity extends Activity {
}
