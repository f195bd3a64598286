/*
 * Shows a titled page with one fixed line saying no boss is interested yet. It loads no data and
 * offers no actions.
 */
package com.mitera.bradelia.module.my.activity.geek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.common.PageViews;

/**
 * 对我感兴趣的 Boss
 */
public class InterestBossActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageViews.page(this, "对我感兴趣").addView(PageViews.text(this, "暂时还没有 Boss 对你感兴趣"));
    }
}
