/*
 * Lists recommended apps fetched with a form POST whose single field carries a JSON object. The
 * response goes to AppRecommendCallback, which gets this fragment and works on its apps, listView
 * and adapter fields. On each resume, every entry's installed flag is refreshed from the package
 * manager and LoadingService is started. On stop, the service is stopped only when the static
 * activeCount is zero and the service reports a nonzero status. The static fields are shared by
 * every instance.
 */
package com.obvetro.rdweather.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetro.rdweather.R;
import com.obvetro.rdweather.model.AdInfo;
import com.obvetro.rdweather.service.LoadingService;
import com.obvetro.rdweather.ui.activity.CenterActivity;
import com.obvetro.rdweather.ui.adapter.AppRecommendAdapter;
import com.obvetro.rdweather.util.DateAndUrlUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppRecommendFragment extends BaseFragment implements View.OnClickListener {
    List<AdInfo> apps;
    ListView listView;
    AppRecommendAdapter adapter;
    public static AppRecommendFragment instance;
    public static MapResultCallback listener;
    /**
     * The static counter starts at 0. onStop only stops the service while it is still 0.
     */
    public static int activeCount = 0;
    private View rootView;

    private void setupViews() {
        instance = new AppRecommendFragment();
        listView = (ListView) rootView.findViewById(R.id.w_listView);
        rootView.findViewById(R.id.menu).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.title)).setText("应用推荐");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_recommend;
    }

    @Override
    protected void initViews(View root) {
        rootView = root;
        root.setBackgroundColor(0xFFF0EFE6);
        // The list is created empty here, before any request goes out, so onResume's null check
        // passes even while nothing has been fetched.
        apps = new ArrayList<AdInfo>();
        setupViews();
    }

    @Override
    protected void loadData() {
        loadRecommendations();
    }

    private void loadRecommendations() {
        RequestParams params = new RequestParams();
        JSONObject json = new JSONObject();
        try {
            json.put("adType", "android_rdweather");
            // If either put fails, the error is only logged and the request is still sent with
            // whatever the JSON holds.
            json.put("wewise", DateAndUrlUtils.getEncodedTimestamp());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("updateAdvert", json.toString());
        // The timeout is 25 seconds.
        HttpUtils hu = new HttpUtils(25 * 1000);
        // The response text is decoded as GBK rather than the library default.
        hu.configResponseTextCharset("gbk");
        String url = "http://203.0.113.25:8080/ad-service/api/Advert_getAllAdvertIsShow.do";
        hu.send(HttpMethod.POST, url, params, new AppRecommendCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu:
                ((CenterActivity) getActivity()).getSlidingMenu().showMenu();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh the installed state of every recommended app
        if (apps != null && adapter != null) {
            for (int i = 0; i < apps.size(); i++) {
                AdInfo aad = apps.get(i);
                try {
                    // Appending "" means a null package name is looked up as the text "null"
                    // instead of passing null into getPackageInfo.
                    PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(aad.getPackName() + "", 0);
                    if (packageInfo == null) {
                        aad.setLoad(false);
                    } else {
                        aad.setLoad(true);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    aad.setLoad(false);
                }
                apps.set(i, aad);
            }
            // Rows are redrawn so they reflect the updated installed flags.
            adapter.notifyDataSetChanged();
        }
        // The service is started on every resume, whether or not any recommendations have loaded
        // yet.
        Intent intent = new Intent(getActivity(), LoadingService.class);
        getActivity().startService(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (activeCount == 0) {
            if (LoadingService.status != 0) {
                Intent intent = new Intent(getActivity(), LoadingService.class);
                getActivity().stopService(intent);
            }
        }
    }

    public void setAppListener(MapResultCallback listener) {
        this.listener = listener;
    }
}
