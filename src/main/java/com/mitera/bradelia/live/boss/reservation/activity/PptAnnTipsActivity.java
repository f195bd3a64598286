/*
 * Shows a static explanation page: it only sets the layout and a titled bar with its back handler,
 * with no input, result or network call.
 */
package com.mitera.bradelia.live.boss.reservation.activity;

import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.views.AppTitleView;

/**
 * PPT与公告说明（/pptAnnTips，预约页的说明链接经 LiveRouter.openPptTips 打开）
 */
public class PptAnnTipsActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_ppt_ann_tips);
        AppTitleView titleView = findViewById(R.id.appTitleView);
        titleView.setTitle("PPT与公告说明");
        titleView.setBackClickListener();
    }
}
