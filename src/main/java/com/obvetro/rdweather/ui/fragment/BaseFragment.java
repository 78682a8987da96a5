/*
 * Template for the app's fragments. onCreateView inflates the subclass's layout, then calls
 * initViews and then loadData in that fixed order, and returns the inflated root. Subclasses can
 * rely on views from initViews existing in loadData.
 */
package com.obvetro.rdweather.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment {
    private View rootView;
    protected Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is set only here, so subclasses see it as null before onCreateView runs.
        activity = getActivity();
        // Inflating with no parent means the layout root gets no parent layout params during
        // inflation.
        rootView = activity.getLayoutInflater().inflate(getLayoutId(), null, false);
        initViews(rootView);
        loadData();
        return rootView;
    }

    protected View getRootView() {
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View root);

    protected abstract void loadData();
}
