/*
 * Shows a switch for letting Boss users reach the geek through a virtual number, stored locally
 * under KEY_AUTHORIZED and off by default. Opening the page records KEY_BADGE_DISMISSED, which
 * isBadgeDismissed reads so an entry point can hide its badge; start passes a source int under the
 * SOURCE extra that this class does not read back.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.common.PageViews;
import com.zalsara.lbase.util.SP;

/**
 * 电话授权：是否允许 Boss 通过虚拟号码联系；进入过本页后设置入口不再显示角标
 */
public class GeekVirtualCallAuthorizeActivity extends BaseActivity {
    private static final String KEY_AUTHORIZED = "geek_virtual_call_authorized";
    private static final String KEY_BADGE_DISMISSED = "geek_virtual_call_badge_dismissed";

    public static void start(Context context, int source) {
        Intent intent = new Intent(context, GeekVirtualCallAuthorizeActivity.class);
        intent.putExtra("com.mitera.bradelia.SOURCE", source);
        ActivityUtils.startActivity(context, intent);
    }

    public static boolean isBadgeDismissed() {
        return SP.get().getBoolean(KEY_BADGE_DISMISSED, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Written before the UI is built, so simply opening the page dismisses the badge whether
        // or not the user changes the switch.
        SP.get().putBoolean(KEY_BADGE_DISMISSED, true);
        Switch toggle = new Switch(this);
        toggle.setText("允许 Boss 通过虚拟号码与我电话沟通");
        toggle.setChecked(SP.get().getBoolean(KEY_AUTHORIZED, false));
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SP.get().putBoolean(KEY_AUTHORIZED, isChecked);
            }
        });
        PageViews.page(this, "电话授权").addView(toggle);
    }
}
