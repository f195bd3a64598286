/*
 * Shows two headhunter switches, each built by setting, and sends every change straight to the
 * server as a HunterSettingsRequest carrying that switch's type and its new state. Each switch
 * starts checked without reading anything from the server, and the success reply is not used.
 */
package com.mitera.bradelia.module.my.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.common.PageViews;

import net.bradelia.api.HunterSettingsRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.SimpleHttpCallback;

/**
 * 猎头设置：是否接受猎头查看简历与联系
 */
public class HeadHunterSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = PageViews.page(this, "猎头设置");
        content.addView(setting("允许猎头查看我的简历", 1));
        content.addView(setting("接收猎头的职位推荐", 2));
    }

    private Switch setting(String text, final int settingType) {
        final Switch view = new Switch(this);
        view.setText(text);
        // Checked is set before the listener is attached, so this starting state sends no request.
        view.setChecked(true);
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                HunterSettingsRequest request = new HunterSettingsRequest(new SimpleHttpCallback<SuccessResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<SuccessResponse> extras) {
                    }
                });
                request.settingType = settingType;
                // type is 1 when the switch is turned on and 0 when off; settingType is 1 for the
                // resume-view switch and 2 for recommendations, as passed from onCreate.
                request.type = isChecked ? 1 : 0;
                HttpLauncher.execute(request);
            }
        });
        return view;
    }
}
