/*
 * Shows a work location as two lines of text: the address with the city in front, and the latitude
 * and longitude pair. All four values come from the extras that start puts into the intent.
 */
package com.mitera.bradelia.module.map.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.common.PageViews;

/**
 * 查看工作地点：地址、城市与经纬度（地图 SDK 不可用，不画地图）
 */
public class WorkLocationReviewActivity extends BaseActivity {
    private static final String KEY_ADDRESS = "key_address";
    private static final String KEY_CITY = "key_city";
    private static final String KEY_LATITUDE = "key_latitude";
    private static final String KEY_LONGITUDE = "key_longitude";

    /**
     * Callers go through this method so the extras use the same keys onCreate reads back.
     */
    public static void start(Context context, String address, String city, double latitude, double longitude) {
        Intent intent = new Intent(context, WorkLocationReviewActivity.class);
        intent.putExtra(KEY_ADDRESS, address);
        intent.putExtra(KEY_CITY, city);
        intent.putExtra(KEY_LATITUDE, latitude);
        intent.putExtra(KEY_LONGITUDE, longitude);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String city = intent.getStringExtra(KEY_CITY);
        LinearLayout content = PageViews.page(this, "工作地点");
        // An empty or missing city is left out entirely, with no leading space before the address.
        content.addView(PageViews.text(this, (TextUtils.isEmpty(city) ? "" : city + " ") + intent.getStringExtra(KEY_ADDRESS)));
        // Missing coordinates read as 0, so the line becomes "0.0, 0.0".
        content.addView(PageViews.text(this, intent.getDoubleExtra(KEY_LATITUDE, 0) + ", " + intent.getDoubleExtra(KEY_LONGITUDE, 0)));
    }
}
