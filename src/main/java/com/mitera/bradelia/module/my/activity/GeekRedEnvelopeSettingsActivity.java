/*
 * Shows one switch for red-envelope reminders whose state lives only in local SP storage under
 * KEY; it reads as on until the user first turns it off, and each toggle writes the new value at
 * once with no server call.
 */
package com.mitera.bradelia.module.my.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.common.PageViews;
import com.zalsara.lbase.util.SP;

/**
 * 牛人红包提醒设置，开关保存在本地
 */
public class GeekRedEnvelopeSettingsActivity extends BaseActivity {
    private static final String KEY = "geek_red_envelope_notify";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Switch toggle = new Switch(this);
        toggle.setText("接收红包提醒");
        toggle.setChecked(SP.get().getBoolean(KEY, true));
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SP.get().putBoolean(KEY, isChecked);
            }
        });
        PageViews.page(this, "红包设置").addView(toggle);
    }
}
