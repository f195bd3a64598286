/*
 * Fills a live room's job bar from a LiveRoomWrapper and opens the job's home page when the bar is
 * tapped. bindData does nothing when liveRoom is null. Otherwise it shows the job section only if
 * liveJob is set, and writes the job status, title, speaker logo, speaker name and a formatted
 * viewer count. A tap on the job section opens the job home page through ProtocolHandler and logs
 * an analytics event.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.presenter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.LiveRoomWrapper;
import com.mitera.bradelia.live.bluecollar.audience.mvp.b.JobInfoHolder;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.utils.StringUtils2;

import java.util.Locale;

public class PositionBarPresenter extends BaseViewHolder2<JobInfoHolder, LiveRoomWrapper> {
    private FragmentActivity activity;

    public PositionBarPresenter(JobInfoHolder jobInfoHolder) {
        super(jobInfoHolder);
        // The holder's root view context is cast to FragmentActivity, and that activity is later
        // passed to ProtocolHandler.
        activity = (FragmentActivity) jobInfoHolder.getRootView().getContext();
    }

    public void bindData(LiveRoomWrapper data) {
        final ServerBlueCollarLiveRoomBean liveRoom = data.liveRoom;
        if (liveRoom == null) return;

        view.getJobContent().setVisibility(liveRoom.liveJob != null ? View.VISIBLE : View.GONE);
        view.setJobStatus(liveRoom.liveJobState);
        view.getJobDesc().setText(liveRoom.liveJob != null ? liveRoom.liveJob.title : "", View.GONE);
        view.getLogoView().setImageURI(StringUtils2.toUri(liveRoom.speakerHeadTiny));
        view.getCompanyName().setText(liveRoom.speakerName, View.GONE);
        // The viewer count goes through StringUtils2.formatCount and is placed before a fixed
        // suffix using the default locale.
        String avCount = String.format(Locale.getDefault(), "%s 人正在观看",
                StringUtils2.formatCount(liveRoom.liveViewersCnt));
        view.getAudienceCount().setText(avCount, View.GONE);
        view.getJobContent().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads liveRoom.liveJob without a check. The job section is GONE when
                        // liveJob is null, so a tap only arrives while it is set.
                        new ProtocolHandler(
                                activity,
                                liveRoom.liveJob.jobHomePage)
                                .handle();

                        AnalyticsTracker.create()
                                .setAction("extension-bluelive-click-positionBar")
                                .put("p", liveRoom.liveRoomId)
                                .put("p2", liveRoom.liveJob.jobId)
                                .putInt("p3", 0)
                                .send();
                    }
                });
    }
}
