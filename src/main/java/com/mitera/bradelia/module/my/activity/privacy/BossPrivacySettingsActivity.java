/*
 * A privacy settings page for bosses with a single button. The button opens
 * PermissionManagementActivity, which lists the state of each system permission.
 */
package com.mitera.bradelia.module.my.activity.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.common.PageViews;

/**
 * Boss 隐私设置
 */
public class BossPrivacySettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = PageViews.page(this, "隐私设置");
        PageViews.button(this, content, "系统权限管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionManagementActivity.start(BossPrivacySettingsActivity.this);
            }
        });
    }
}
