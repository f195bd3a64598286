/*
 * Binds the room header of a recruit live session: the brand logo and name, a viewer-count line
 * chosen by live state, and the speaker. It also sets up the brand, edit, share and close buttons.
 * bindRecruitDetail stores its event in recruitState, and the close button reads it to report the
 * last bound record before finishing the activity. A liveStateData observer, registered in the
 * constructor, shows or hides the reservation button; clicking it sets the event's flag and posts
 * the event back. updateLayoutForOrientation hides the whole header in landscape.
 */
package com.mitera.bradelia.live.geek.audience.mvp.presenter;

import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.boss.reservation.bean.ReserveUtils;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.export.bean.ReservePreachBean;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailLoadEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.StatusMessageEvent;
import com.mitera.bradelia.live.geek.audience.mvp.view.RoomInfoView;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.net.response.BossRecruitDetailResponse;
import com.mitera.bradelia.live.net.response.RecruitDetailResponse;
import com.mitera.bradelia.live.util.LiveTracker;
import com.mitera.bradelia.live.util.RecruitShareHelper;
import com.mitera.bradelia.utils.StringUtils2;
import com.lordera.ui.ToastUtils;

/**
 * 详情 Presenter
 */
public class RecruitDetailPresenter extends BaseViewHolder2<RoomInfoView, RecruitDetailLoadEvent> {

    /**
     * Null until the first successful bind, so a close before that finishes the activity without
     * tracking.
     */
    private RecruitDetailLoadEvent recruitState;
    private FragmentActivity activity;
    private AudienceViewModel viewModel;

    public RecruitDetailPresenter(RoomInfoView view) {
        super(view);
        this.activity = (FragmentActivity) view.getView().getContext();
        viewModel = AudienceViewModel.getInstance(activity);

        view.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recruitState != null && recruitState.detail != null) {
                    // Tracking is sent before finish so it runs while the activity is still alive.
                    LiveTracker.trackClose(recruitState.detail.getRecordId(), recruitState.detail.liveState);
                }
                activity.finish();
            }
        });

        observeReservation();
    }

    public void bindRecruitDetail(RecruitDetailLoadEvent event) {
        RecruitDetailResponse detail = event.detail;
        // A null detail leaves both the views and recruitState as they were.
        if (detail == null) return;

        // 品牌Logo
        view.getBrandLogo().setImageURI(StringUtils2.toUri(detail.brandLogo));
        // 品牌名称
        view.getBrandNameText().setText(detail.brandName, View.GONE);

        // 直播状态
        int liveState = detail.liveState;
        String liveOnGoing = "";

        // States 1 and 4 show the online viewer count, 2 the total viewers, and 10 or any other
        // state the subscriber count; for example, state 2 produces the formatted liveViewersCnt
        // followed by "人看过".
        switch (liveState) {
            case 1:
            case 4:
                // 正在观看人数
                liveOnGoing = String.format("%s 人正在观看", StringUtils2.formatCount(detail.liveViewersOnlineCnt));
                break;
            case 2:
                // 看过人数
                liveOnGoing = String.format("%s 人看过", StringUtils2.formatCount(detail.liveViewersCnt));
                break;
            case 10:
                // 预约人数
                liveOnGoing = String.format("%s 人预约观看", StringUtils2.formatCount(detail.subscribeUserCnt));
                break;
            default:
                // 默认展示预约文案
                liveOnGoing = String.format("%s 人预约观看", StringUtils2.formatCount(detail.subscribeUserCnt));
                break;
        }

        view.getViewerCountText().setText(liveOnGoing, View.GONE);

        // 宣讲人信息
        view.getSpeakerText().setText("宣讲人：" + detail.speakerName + "·" + detail.speakerDuty, View.GONE);

        view.getBrandLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bosses open the brand page with the company id and source type 9 added; other
                // users get the same builder without those two fields.
                if (UserManager.isBoss()) {
                    CompanyBrandTracker.builder()
                            .setBrandId(detail.brandId)
                            .setComId(String.valueOf(detail.comId))
                            .setSource("9")
                            .setSourceType(9)
                            .setEntranceType(16)
                            .setSecurityId(detail.securityId)
                            .setContext(activity)
                            .launch();
                } else {
                    CompanyBrandTracker.builder()
                            .setBrandId(detail.brandId)
                            .setSource("9")
                            .setEntranceType(16)
                            .setSecurityId(detail.securityId)
                            .setContext(activity)
                            .launch();
                }
            }
        });

        // The edit button appears only when the detail is the boss response subtype with canEdit
        // set; any other detail hides it.
        if (detail instanceof BossRecruitDetailResponse &&
                 ((BossRecruitDetailResponse) detail).canEdit) {
            view.getEditButton().setVisibility(View.VISIBLE);
            view.getEditButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BossRecruitDetailResponse response = (BossRecruitDetailResponse) detail;
                    // canEdit is read again when clicked from the same object, so the toast shows
                    // only if that flag has been cleared after binding.
                    if (response.canEdit) {
                        ReservePreachBean bean = new ReservePreachBean();
                        ReserveUtils.copyFromBossRecruitDetailResponse(bean, response);
                        // The edit screen receives a new ReservePreachBean filled by
                        // ReserveUtils.copyFromBossRecruitDetailResponse from the response.
                        LiveRouter.openReservePreachEdit(getView().getView().getContext(), bean);
                    } else {
                        ToastUtils.showText("临近宣讲时间，无法修改宣讲信息");
                    }
                }
            });
        } else if (view.getEditButton() != null){
            // 修改按钮
            view.getEditButton().setVisibility(View.GONE);
        }

        view.getShareButton().setVisibility(View.VISIBLE);
        // 设置分享按钮
        view.getShareButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new share helper is created on every click, and the share is tracked right
                // after it is started.
                new RecruitShareHelper(activity).shareRecruit(detail);
                // 分享上报
                LiveTracker.trackShare(detail.getRecordId(), detail.liveState);
            }
        });

        // Stored last, so the close button reports the most recently bound detail.
        recruitState = event;
    }

    /**
     * 系统旋转屏幕后重新布局调整
     */
    public void updateLayoutForOrientation(Configuration newConfig) {
        // INVISIBLE rather than GONE keeps the header's space in the layout while it is hidden in
        // landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时隐藏房间信息
            view.getView().setVisibility(View.INVISIBLE);
        } else {
            // 显示布局
            view.getView().setVisibility(View.VISIBLE);
        }
    }

    private void observeReservation() {
        // The activity is the lifecycle owner, so this observer stays active as long as the
        // activity does.
        viewModel.liveStateData.observe(activity, new Observer() {
            @Override
            public void onChanged(Object o) {
                onStatusChanged((StatusMessageEvent) o);
            }

            public void onStatusChanged(StatusMessageEvent event) {
                if (view == null || view.getReservationButton() == null) {
                    return;
                }
                if (event != null && event.success) {
                    view.getReservationButton().setVisibility(View.VISIBLE);
                    // The click listener is set again on every success event; setting it replaces
                    // the previous one, so the button never has more than one.
                    view.getReservationButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatusMessageEvent newEvent = viewModel.liveStateData.getValue();
                            if (newEvent != null) {
                                // The current event is changed in place and set again; this
                                // notifies every observer, including this one, which shows the
                                // button again if success is still true.
                                newEvent.flag = true;
                                viewModel.liveStateData.setValue(newEvent);
                            }
                        }
                    });
                } else {
                    view.getReservationButton().setVisibility(View.GONE);
                }
            }
        });
    }
}
