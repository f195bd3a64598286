/*
 * Shows a summary of an ended live room passed as a serialized extra: host avatar, title, viewer
 * count, company, start time and duration. It finishes at once when the extra is missing. The
 * confirm button sets a flag and routes to another page through LiveRouter, and onStop finishes
 * the activity only after that flag is set, so leaving the page any other way keeps it. The back
 * button is hidden and the page reports itself as translucent.
 */
package com.mitera.bradelia.live.bluecollar.audience.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

public class AudienceFinishActivity extends BaseActivity {

    /**
     * Callers pass the room bean, which must be Serializable since onCreate reads it back with
     * getSerializableExtra.
     */
    public static void start(Context context, ServerBlueCollarLiveRoomBean roomBean) {
        Intent intent = new Intent(context, AudienceFinishActivity.class);
        intent.putExtra("live_data", roomBean);
        ActivityUtils.startActivityWithTransition(context, intent, false, 0);
    }

    boolean clickedConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ServerBlueCollarLiveRoomBean roomBean = (ServerBlueCollarLiveRoomBean) getIntent().getSerializableExtra("live_data");
        // Without room data there is nothing to show, so the activity closes before setting any
        // layout.
        if (roomBean == null) {
            ActivityUtils.finishActivity(this, 0);
            return;
        }

        setContentView(LiveResources.LayoutRes.live_activity_bluecollar_finish_layout);

        AppTitleView titleView = findViewById(LiveResources.IdRes.title_view);
        titleView.hideBackButton();
        titleView.hideDivider();

        SimpleDraweeView logo = findViewById(LiveResources.IdRes.iv_logo);
        // An empty avatar URL leaves the view's default image.
        if (!TextUtils.isEmpty(roomBean.speakerHeadTiny)) {
            logo.setImageURI(roomBean.speakerHeadTiny);
        }
        TextView tvLiveTitle = findViewById(LiveResources.IdRes.tv_live_title);
        tvLiveTitle.setText(roomBean.liveTitle);

        TextView tvLiveNum = findViewById(LiveResources.IdRes.tv_live_num);
        tvLiveNum.setText(StringUtils2.formatCount(roomBean.liveViewersCnt));

        MTextView tvComName = findViewById(LiveResources.IdRes.tv_com_name);
        tvComName.setText(roomBean.companyName);

        MTextView tvLiveStartTime = findViewById(LiveResources.IdRes.tv_live_start_time);
        tvLiveStartTime.setText(roomBean.startTimeDesc);

        // The duration is the difference of the bean's end and start times, formatted as hours,
        // minutes and seconds.
        String durationStr = DateUtil.formatHourMinuteSecond(roomBean.endTime - roomBean.startTime);
        MTextView tvLiveTime = findViewById(LiveResources.IdRes.tv_live_time);
        tvLiveTime.setText(durationStr);

        String showHostName = StringUtils2.join("", new String[]{});
        MTextView tvLiveHostName = findViewById(LiveResources.IdRes.tv_live_host_name);
        tvLiveHostName.setText(getString(LiveResources.StringRes.live_string_live_host_name, showHostName));


        findViewById(LiveResources.IdRes.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before routing so onStop, which runs once the next page covers this one,
                // knows to finish.
                clickedConfirm = true;
                LiveRouter.requestPageUrl(AudienceFinishActivity.this, 2);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here rather than in onClick lets the routed page appear first; stopping
        // without a confirm leaves this page on the stack.
        if (clickedConfirm) {
            ActivityUtils.finishActivity(this, 0);
        }
    }

    @Override
    protected boolean isTranslucentPage() {
        return true;
    }
}
