/*
 * Opens a page titled VIP 账号管理 that only shows a fixed text saying the account has no VIP; nothing
 * is loaded, and start launches it through ActivityUtils from any Context.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.common.PageViews;

/**
 * Boss VIP 管理：未购买时显示未开通
 */
public class BossVIPManagerActivity extends BaseActivity {

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, BossVIPManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageViews.page(this, "VIP 账号管理").addView(PageViews.text(this, "当前账号未开通 VIP"));
    }
}
