/*
 * Shows one switch for the automatic reply sent when a contact is marked unfit, and sends each
 * change the user makes to the server through UnfitSwitchRequest. If the request fails, the switch
 * is set back to its previous position, and mReverting keeps that rollback from sending a second
 * request.
 */
package com.mitera.bradelia.module.unfit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.ResultStringResponse;
import net.bradelia.api.UnfitSwitchRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 不合适回复语设置：开关是否在标记不合适时自动回复。from：1 来自不合适弹窗，2 来自设置页。
 */
public class UnfitSettingActivity extends BaseActivity {

    private Switch mUnfitSwitch;
    /**
     * True only while onFailed rolls the switch back, so the change listener ignores that
     * programmatic change.
     */
    private boolean mReverting;

    public static void start(Context context, int from) {
        Intent intent = new Intent(context, UnfitSettingActivity.class);
        intent.putExtra("from", from);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Switch unfitSwitch = new Switch(this);
        mUnfitSwitch = unfitSwitch;
        unfitSwitch.setText("不合适回复语");
        unfitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked also fires this listener, so without this guard a rollback from
                // onFailed would send a new request with the opposite value.
                if (!mReverting) {
                    updateSwitch(isChecked);
                }
            }
        });
        layout.addView(unfitSwitch);
        setContentView(layout);
    }

    private void updateSwitch(final boolean open) {
        UnfitSwitchRequest request = new UnfitSwitchRequest(new ApiRequestCallback<ResultStringResponse>() {
            @Override
            public void onSuccess(RequestExtras<ResultStringResponse> extras) {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                mReverting = true;
                // Example: the user turns the switch on, so open is true and request.open is 1. If
                // the request fails, the switch is set back to off.
                mUnfitSwitch.setChecked(!open);
                mReverting = false;
            }

            @Override
            public void onComplete() {
            }
        });
        request.open = open ? 1 : 0;
        HttpLauncher.execute(request);
    }
}
