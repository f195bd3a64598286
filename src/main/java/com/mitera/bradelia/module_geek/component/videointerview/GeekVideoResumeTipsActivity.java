/*
 * Shows a video-resume tips screen under a title bar with no back button and no divider; tapping
 * the iKnow view closes the screen through ActivityUtils.
 */
package com.mitera.bradelia.module_geek.component.videointerview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.SingleClickListener;

public class GeekVideoResumeTipsActivity extends BaseActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GeekResourceIds.LayoutRes.geek_activity_geek_video_resume_tips);
        AppTitleView appTitleView = (AppTitleView) findViewById(GeekResourceIds.IdRes.appTitleView);
        // Hiding the back button leaves the iKnow view as the on-screen way to leave this screen.
        appTitleView.hideBackButton();
        appTitleView.hideDivider();
        findViewById(GeekResourceIds.IdRes.iKnow).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ActivityUtils.finishActivity((Context) GeekVideoResumeTipsActivity.this);
            }
        });
    }
}
