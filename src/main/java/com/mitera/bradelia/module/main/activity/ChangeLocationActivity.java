/*
 * Lets the user pick a location, either from a recommendation list or from point-of-interest
 * search results, and passes the choice to the rest of the app by broadcast. launch puts the city
 * and the starting location into serializable intent extras, onCreate reads them back, and the
 * location is handed to both list fragments when they are created. Typing in the input box decides
 * which fragment is visible: an empty keyword shows the recommendations, and any other keyword
 * shows the search fragment and drives its search. Both fragments report back through the
 * LocationListener callbacks. A chosen location is tracked, saved to history and broadcast, and
 * then the screen closes.
 */
package com.mitera.bradelia.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.main.LocationHistoryStore;
import com.mitera.bradelia.module.main.LocationListener;
import com.mitera.bradelia.module.main.fragment.location.ChangeLocationRecommendFragment;
import com.mitera.bradelia.module.main.fragment.location.ChangeLocationSuggestFragment;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;

public class ChangeLocationActivity extends BaseActivity implements LocationListener {
    /**
     * These keys sit under the package prefix; the key named DISTANCE carries the current city,
     * and the other carries the starting location.
     */
    private static final String EXTRA_DISTANCE = AppConstants.PACKAGE_NAME + ".DISTANCE";
    private static final String EXTRA_LOCATION = AppConstants.PACKAGE_NAME + ".LOCATION";

    private LevelBean currentCity;
    private LocationService.LocationBean location;

    private MTextView cityNameView;
    private MEditText inputEdit;

    private ChangeLocationRecommendFragment recommendFragment;
    private ChangeLocationSuggestFragment suggestFragment;

    /**
     * Both values must be Serializable so that onCreate can read them back. Either may be null:
     * with no city, no name is shown, and with no location, the fragments are created with null.
     */
    public static void launch(Context context, LevelBean currentCity, LocationService.LocationBean location) {
        Intent intent = new Intent(context, ChangeLocationActivity.class);
        intent.putExtra(EXTRA_DISTANCE, currentCity);
        intent.putExtra(EXTRA_LOCATION, location);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        currentCity = (LevelBean) intent.getSerializableExtra(EXTRA_DISTANCE);
        location = (LocationService.LocationBean) intent.getSerializableExtra(EXTRA_LOCATION);

        // The extras are read before the views and fragments are set up, because showCityName uses
        // currentCity and initFragments passes location to both fragments.
        setContentView(R.layout.activity_change_location);
        initViews();
        showCityName();
        initFragments();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("选择地点");
        titleView.showBackButton();

        cityNameView = findViewById(R.id.tv_city_name);
        inputEdit = findViewById(R.id.et_input);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input that is only whitespace counts as empty, so "  " trims to "" and shows the
                // recommendation list. "park " becomes "park", switches to the search list and
                // runs a new search; this happens again on every edit.
                String keyword = s != null ? s.toString().trim() : "";
                if (TextUtils.isEmpty(keyword)) {
                    // 切到推荐列表
                    switchTab(0);
                } else {
                    // 搜索POI并切到搜索结果列表
                    switchTab(1);
                    if (suggestFragment != null) {
                        suggestFragment.searchPoi(keyword);
                    }
                }
            }
        });
    }

    private void showCityName() {
        if (currentCity != null) {
            cityNameView.setText(currentCity.name);
        }
    }

    private void initFragments() {
        // Fragments the manager already holds are matched by type, so each field points at an
        // existing instance when there is one.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChangeLocationRecommendFragment) {
                recommendFragment = (ChangeLocationRecommendFragment) fragment;
            } else if (fragment instanceof ChangeLocationSuggestFragment) {
                suggestFragment = (ChangeLocationSuggestFragment) fragment;
            }
        }

        // Both fragments are added to the same container and stay attached; switchTab only shows
        // or hides them, so each keeps its own state while hidden. The listener is set outside the
        // null checks, so reused fragments get it as well as new ones.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (recommendFragment == null) {
            recommendFragment = ChangeLocationRecommendFragment.newInstance(location);
            transaction.add(R.id.fl_container, recommendFragment);
        }
        recommendFragment.setOnSaveLocationSelectionListener(this);
        if (suggestFragment == null) {
            suggestFragment = ChangeLocationSuggestFragment.newInstance(location);
            transaction.add(R.id.fl_container, suggestFragment);
        }
        suggestFragment.setOnSaveLocationSelectionListener(this);
        // This allows state loss, so the commit does not throw if it runs after state was saved.
        // On recreation the restored fragments are reused instead of being added again.
        transaction.commitAllowingStateLoss();
        // The screen starts on the recommendation list, which matches the empty input box.
        switchTab(0);
    }

    // 切换两个Fragment的显示
    private void switchTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (tab) {
            case 0: {
                if (recommendFragment != null) {
                    transaction.show(recommendFragment);
                }
                if (suggestFragment != null) {
                    transaction.hide(suggestFragment);
                }
                break;
            }
            case 1: {
                if (suggestFragment != null) {
                    transaction.show(suggestFragment);
                }
                if (recommendFragment != null) {
                    transaction.hide(recommendFragment);
                }
                break;
            }
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The keyboard is hidden first and finish runs last, so the history save and the broadcast
     * both happen before this screen closes. Receivers of RECEIVER_CHANGE_LOCATION find the
     * location under DATA_ENTITY.
     */
    @Override
    public void onLocationChanged(LocationService.LocationBean location, int position) {
        // 发送Filter事件
        trackFilter(position);

        // 关闭软键盘
        ActivityUtils.hideSoftInput(this, inputEdit);

        // 保存地址到历史记录
        LocationHistoryStore.saveHistory(location);

        Intent intent = new Intent(AppConstants.RECEIVER_CHANGE_LOCATION);
        intent.putExtra(AppConstants.DATA_ENTITY, location);
        BroadcastUtils.sendBroadcast(this, intent);

        ActivityUtils.finishActivity((Context) this);
    }

    /**
     * Position 4 is logged, and the user is sent to the map picker; this screen stays open behind
     * it.
     */
    @Override
    public void onLocationFailed() {
        // 发送Filter事件
        trackFilter(4);

        // 跳转地图选择
        LocationMapCoordinateActivity.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 0 that carries a location is handled like a list choice at
        // position 0. Because trackFilter skips positions of 0 or less, no analytics event is sent
        // for it.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 0) {
                LocationService.LocationBean location = (LocationService.LocationBean)
                        data.getSerializableExtra(AppConstants.DATA_ENTITY);
                if (location != null) {
                    onLocationChanged(location, 0);
                }
            }
        }
    }

    /**
     * Only positive positions are logged, with the position sent as the "p" value; 0 and negative
     * values send nothing.
     */
    private void trackFilter(int position) {
        if (position > 0) {
            AnalyticsTracker.create().setAction("vicinity-filter-change-location")
                    .put("p", String.valueOf(position))
                    .send();
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
