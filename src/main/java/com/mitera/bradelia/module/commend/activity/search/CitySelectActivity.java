/*
 * Shows a flat list of cities built from the shared province and city tree, and returns the picked
 * LevelBean to the caller. The start helpers put a show-all flag in the Intent. onCreate flattens
 * the tree and hands only the names to PageViews.list. The pick callback maps the chosen index
 * back to its bean, sets RESULT_OK and finishes.
 */
package com.mitera.bradelia.module.commend.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市，结果以 DATA_ENTITY 返回所选 LevelBean，请求码 10001
 */
public class CitySelectActivity extends BaseActivity {
    public static final int REQUEST_CODE = 10001;
    private static final String KEY_SHOW_ALL = "com.mitera.bradelia.KEY_SHOW_ALL_COUNTRY";

    public static void startForResult(Activity activity) {
        ActivityUtils.startActivityForResult(activity, new Intent(activity, CitySelectActivity.class), REQUEST_CODE);
    }

    /**
     * @param showAll   列表前加「全国」
     * @param forResult 以 startActivityForResult 打开
     */
    public static void start(Activity activity, boolean showAll, boolean forResult) {
        Intent intent = new Intent(activity, CitySelectActivity.class);
        intent.putExtra(KEY_SHOW_ALL, showAll);
        if (forResult) {
            ActivityUtils.startActivityForResult(activity, intent, REQUEST_CODE);
        } else {
            ActivityUtils.startActivity(activity, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<LevelBean> cities = new ArrayList<>();
        // The nationwide entry is added first, so it sits at index 0 ahead of every city; it is
        // built with id 0.
        if (getIntent().getBooleanExtra(KEY_SHOW_ALL, false)) {
            cities.add(new LevelBean(0, "全国"));
        }
        // A null result leaves only the optional nationwide entry, so the list can hold one row or
        // none.
        List<LevelBean> provinces = BaseDataManager.getInstance().getCityLevels();
        if (provinces != null) {
            for (LevelBean province : provinces) {
                // A province without sub-levels is listed itself; otherwise only its cities are
                // added and the province row is dropped. For example, a province with three cities
                // adds three rows and no province row.
                if (province.subLevelModeList == null || province.subLevelModeList.isEmpty()) {
                    cities.add(province);
                } else {
                    cities.addAll(province.subLevelModeList);
                }
            }
        }
        // names is built in the same order as cities, so the index PageViews passes back selects
        // the matching bean in cities.
        List<String> names = new ArrayList<>();
        for (LevelBean city : cities) {
            names.add(city.name);
        }
        PageViews.list(this, PageViews.page(this, "选择城市"), names, new PageViews.OnPick<Integer>() {
            @Override
            public void onPick(Integer index) {
                Intent data = new Intent();
                data.putExtra(AppConstants.DATA_ENTITY, cities.get(index));
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity(CitySelectActivity.this);
            }
        });
    }
}
