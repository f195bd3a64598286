/*
 * Screen of the resumes received for a live session. start puts the chosen BlueLiveItemBean in the
 * intent under "key_live_item", and onCreate reads it back to fill the session title and the
 * resume count. Without that extra, the title bar still shows but both text fields keep whatever
 * the layout gives them.
 */
package com.mitera.bradelia.live.bluecollar.anchor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.order.bean.BlueLiveItemBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

/**
 * 蓝领直播收到的简历（"/bluecollar/resumeManager"，或从我的直播列表带上那一场直播打开）
 */
public class ResumeHandleManagerActivity extends BaseActivity2 {

    public static void start(Context context, BlueLiveItemBean item) {
        Intent intent = new Intent(context, ResumeHandleManagerActivity.class);
        intent.putExtra("key_live_item", item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_resume_handle_manager);

        AppTitleView titleView = findViewById(LiveResources.IdRes.appTitleView);
        titleView.setBackClickListener();
        titleView.setTitle("收到的简历");

        // Reads back the same key that start writes; a null result skips filling the two fields.
        BlueLiveItemBean item = (BlueLiveItemBean) getIntent().getSerializableExtra("key_live_item");
        if (item != null) {
            MTextView liveTitleView = findViewById(LiveResources.IdRes.reserveTitle);
            liveTitleView.setText(item.liveTitle);
            MTextView resumeNumView = findViewById(LiveResources.IdRes.tv_deliver_des);
            // resumeNum is already a String, so it is shown as text as is, not looked up as a
            // resource id.
            resumeNumView.setText(item.resumeNum);
        }
    }
}
