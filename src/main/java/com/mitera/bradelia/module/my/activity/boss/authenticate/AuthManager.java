/*
 * Starts boss identity authentication by opening the company-name page with the change flag off
 * and request code -1, so no result is asked for.
 */
package com.mitera.bradelia.module.my.activity.boss.authenticate;

import android.content.Context;

import com.mitera.bradelia.module.my.activity.boss.brand.CompanyMatchActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.base.BaseBrandActivity;

/**
 * Boss 身份认证入口：先确认所在公司
 */
public class AuthManager {
    private final Context context;

    public AuthManager(Context context) {
        this.context = context;
    }

    public void start() {
        BaseBrandActivity.start(context, CompanyMatchActivity.class, false, -1);
    }
}
