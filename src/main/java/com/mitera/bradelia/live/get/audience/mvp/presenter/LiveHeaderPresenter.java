/*
 * Fills the live room header from an AudienceInfoEvent with the anchor logo, title, audience line
 * and speaker, and wires the close button. The audience line depends on the live state, and
 * applyOrientation hides the header in landscape.
 */
package com.mitera.bradelia.live.get.audience.mvp.presenter;

import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.boss.time.TimeUtils;
import com.mitera.bradelia.live.get.audience.mvp.model.AudienceInfoEvent;
import com.mitera.bradelia.live.get.audience.mvp.view.CompanyInfoHolder;
import com.mitera.bradelia.live.get.audience.viewmodel.GetAudienceViewModel;
import com.mitera.bradelia.live.net.response.RecruitDetailResponse;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.common.launch.ActivityUtils;

public class LiveHeaderPresenter extends BaseViewHolder2<CompanyInfoHolder, AudienceInfoEvent> {
    private FragmentActivity activity;
    private GetAudienceViewModel viewModel;
    private AudienceInfoEvent info;

    public LiveHeaderPresenter(CompanyInfoHolder view) {
        super(view);
        // The holder's context must be a FragmentActivity, since both the close action and the
        // view model lookup need it.
        activity = (FragmentActivity) view.getRootView().getContext();
        viewModel = GetAudienceViewModel.create(activity);

        view.getCloseIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when ActivityUtils reports the activity as no longer alive.
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return;
                }
                activity.onBackPressed();
            }
        });
    }

    public void bindState(AudienceInfoEvent infoEvent) {
        RecruitDetailResponse item = infoEvent.recruitDetail;
        // Without recruit detail nothing changes and info keeps the previous event.
        if (item == null) return;

        if (item.anchorUser != null) {
            view.getLogo().setImageURI(item.anchorUser.tiny);
        }
        view.getCompanyName().setText(item.liveTitle, View.GONE);

        String audience;
        // States 4 and 1 show viewers online now, 2 and 10 show the total who watched, and any
        // other state shows the start time instead of a count.
        switch (item.liveState) {
            case 4:
            case 1:
                audience = String.format("%s 人正在观看", StringUtils2.formatCount(item.liveViewersOnlineCnt));
                break;
            case 2:
            case 10:
                audience = String.format("%s 人看过", StringUtils2.formatCount(item.liveViewersCnt));
                break;
            default:
                audience = String.format(TimeUtils.formatStartDateTimeFull(item.startTime));
                break;
        }
        view.getAudienceCount().setText(audience, View.GONE);
        // Duty and name are joined with a middle dot.
        view.getSpeakerTitle().setText(item.speakerDuty + "·" + item.speakerName, View.GONE);
        info = infoEvent;
    }

    public void applyOrientation(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            view.getRootView().setVisibility(View.INVISIBLE);
        } else {
            view.getRootView().setVisibility(View.VISIBLE);
        }
    }
}
