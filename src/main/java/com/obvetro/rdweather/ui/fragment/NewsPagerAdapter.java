/*
 * Supplies one SomeNewsFragment per news tab to a ViewPager, along with the tab titles. Each
 * page's arguments carry owner.viewPager's id, so owner.viewPager must be set before the pager
 * first asks for a page. titles and types are the adapter's own lists, and callers edit them in
 * place through the getters.
 */
package com.obvetro.rdweather.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the news tabs. titles and types are parallel lists filled through the getters. The
 * count comes from titles, so types must be at least as long.
 */
public class NewsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Used only for its viewPager id when a page is created.
     */
    final NewsFragment owner;
    Context context = null;
    private List<String> titles = new ArrayList<String>();
    private List<String> types = new ArrayList<String>();

    public List<String> getTitles() {
        return titles;
    }

    public List<String> getTypes() {
        return types;
    }

    public NewsPagerAdapter(NewsFragment owner, Context c, FragmentManager fm) {
        super(fm);
        this.owner = owner;
        this.context = c;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page receives its type, its position and the pager's view id in its arguments.
        // getItem is called only when the pager has no fragment yet for that position.
        SomeNewsFragment fragment = new SomeNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", this.types.get(position));
        bundle.putInt("index", position);
        bundle.putInt("viewPagerId", owner.viewPager.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaving this empty, without calling super, keeps each page's fragment attached after it
     * leaves the offscreen range. A revisited tab therefore returns with its views and state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }
}
