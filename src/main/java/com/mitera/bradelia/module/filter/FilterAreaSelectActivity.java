/*
 * Lets the user pick one district of a city from a plain list, with 不限 as the first row, and
 * returns the pick through setResult. Both start overloads pass the city, with its districts in
 * subLevelModeList, as intent_area_data and launch for result with request code 2. onCreate
 * flattens those districts into options, and a tap hands the chosen one to finishWith, which wraps
 * it back under its city. Subway and distance values are passed through unchanged.
 */
package com.mitera.bradelia.module.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.main.entity.DistanceLocationBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商圈/区域选择页。以 requestCode 2 返回 intent_district_data（所选区域挂在城市的 subLevelModeList 下，
 * 不限时为 null）、intent_subway_data、intent_distance_data。
 */
public class FilterAreaSelectActivity extends BaseActivity {

    private static final int REQUEST_CODE = 2;

    private LevelBean area;
    private LevelBean subway;
    private DistanceLocationBean distance;
    private final List<LevelBean> options = new ArrayList<>();

    /** 牛人端搜索：按求职期望的城市选区域 */
    public static void start(Activity activity, JobIntentBean jobIntent, LevelBean district, LevelBean subway,
                             DistanceLocationBean distance, int type, long countryCode, String countryName) {
        Intent intent = new Intent(activity, FilterAreaSelectActivity.class);
        LevelBean city = jobIntent != null ? new LevelBean(jobIntent.locationIndex, jobIntent.locationName) : null;
        // An existing district choice takes precedence over the job intent's city. When both are
        // null, the page shows only 不限.
        intent.putExtra("intent_area_data", district != null ? district : city);
        intent.putExtra("intent_subway_data", subway);
        intent.putExtra("intent_distance_data", distance);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_country_code", countryCode);
        intent.putExtra("intent_country_name", countryName);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Boss 端 F1：areaBean 是职位所在城市及其区域，district/distance 是当前选择 */
    public static void start(Activity activity, JobBean job, LevelBean district, DistanceLocationBean distance,
                             LevelBean areaBean, DistanceLocationBean distanceLocation, boolean showSubway) {
        Intent intent = new Intent(activity, FilterAreaSelectActivity.class);
        intent.putExtra("intent_area_data", areaBean);
        intent.putExtra("intent_district_data", district);
        // The current distance choice wins over the job's location distance.
        intent.putExtra("intent_distance_data", distance != null ? distance : distanceLocation);
        intent.putExtra("intent_show_subway", showSubway);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        area = (LevelBean) getIntent().getSerializableExtra("intent_area_data");
        subway = (LevelBean) getIntent().getSerializableExtra("intent_subway_data");
        distance = (DistanceLocationBean) getIntent().getSerializableExtra("intent_distance_data");

        List<String> names = new ArrayList<>();
        names.add("不限");
        // options mirrors the list rows shifted by one, since row 0 is 不限. A null area or null
        // district list leaves only that row.
        if (area != null && area.subLevelModeList != null) {
            for (LevelBean sub : area.subLevelModeList) {
                options.add(sub);
                names.add(sub.name);
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with districts [A, B], tapping row 2 selects options.get(1), which is
                // B. Row 0 returns a null district.
                finishWith(position == 0 ? null : options.get(position - 1));
            }
        });
        setContentView(listView);
    }

    private void finishWith(LevelBean selected) {
        LevelBean district = null;
        if (selected != null) {
            // selected is non-null only when options was filled from area, so area is set here.
            // The result is a fresh city bean holding just the chosen district.
            district = new LevelBean(area.code, area.name);
            district.subLevelModeList.add(selected);
        }
        Intent data = new Intent();
        data.putExtra("intent_district_data", district);
        // Subway and distance are echoed back as received, so the caller's other choices survive a
        // district change.
        data.putExtra("intent_subway_data", subway);
        data.putExtra("intent_distance_data", distance);
        setResult(RESULT_OK, data);
        finish();
    }
}
