/*
 * Shows a titled page with a single fixed notice that this company homepage is not open yet;
 * nothing else happens.
 */
package com.mitera.bradelia.module.my.activity.homepage;

import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.common.PageViews;

/**
 * 公司主页尚未开放的提示页
 */
public class HomePageNotOpenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageViews.page(this, "公司主页").addView(PageViews.text(this, "该公司主页暂未开放"));
    }
}
