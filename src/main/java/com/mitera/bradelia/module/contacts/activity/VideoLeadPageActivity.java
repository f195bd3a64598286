/*
 * Shows a guide screen before a first video interview. It has a close button and a start button
 * that opens VideoActivity3 for the contact id passed to start.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.videointerview.video.VideoActivity3;

/**
 * 第一次视频面试前的引导页: 看完说明后向该好友发起视频面试
 */
public class VideoLeadPageActivity extends BaseActivity {

    public static void start(Context context, long contactId) {
        Intent intent = new Intent(context, VideoLeadPageActivity.class);
        intent.putExtra(AppConstants.DATA_ID, contactId);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_lead_page);
        // The id travels under AppConstants.DATA_ID. When that extra is absent the id is 0, and
        // the start button still passes that 0 on with the flag true.
        long contactId = getIntent().getLongExtra(AppConstants.DATA_ID, 0L);
        findViewById(R.id.videoLeadClose).setOnClickListener(v -> finish());
        findViewById(R.id.videoLeadStart).setOnClickListener(v ->
                VideoActivity3.startByFriendId(this, contactId, true));
    }
}
