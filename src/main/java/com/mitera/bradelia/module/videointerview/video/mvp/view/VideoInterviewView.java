/*
 * Looks up the video interview screen's views once and exposes show, hide and content setters.
 * Three layout modes toggle the main window, the multi-video strip, the top tips bar and the
 * multi-call-in panel. The video hosts are filled through setMainVideo, addSmallVideo and
 * addMultiVideo and are emptied together by clearVideoViews. Friend details come either from a
 * VideoInfoBean or from an AVideoInterviewBean, and the call buttons are returned through getters
 * so their click handling is attached by the caller.
 */
package com.mitera.bradelia.module.videointerview.video.mvp.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.module.videointerview.audio_new.ReceiveMemberLayout;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.bean.InviteInfoBean;
import com.mitera.bradelia.module.videointerview.video.beans.VideoInfoBean;
import com.mitera.bradelia.module.videointerview.view.BaseVideoView;
import com.mitera.bradelia.module.videointerview.view.MainVideoWindow;
import com.mitera.bradelia.module.videointerview.view.MultiVideoViewContainer;
import com.mitera.bradelia.module.videointerview.view.ResumePreviewPanelLayout;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

public class VideoInterviewView implements BaseView {
    private View rootView;
    private MainVideoWindow mainWindow;

    private MultiVideoViewContainer multiVideoContainer;

    private View topTipsLayout;
    private TextView peopleNumberText;
    private TextView intervalActionText;

    private FrameLayout smallWindow;

    private View friendInfoLayout;
    private TextView roleText;
    private TextView friendNameText;
    private TextView friendInfoText;

    // multi call in
    private View multiCallInLayout;
    private ReceiveMemberLayout memberLayout;
    private TextView callerNameText;

    private SimpleDraweeView backgroundView;

    private MTextView changeCameraText;
    private MTextView hangUpText;
    private MTextView muteText;
    private TextView callInHangUpText;
    private TextView answerCallText;
    private MTextView resumeText;
    private ResumePreviewPanelLayout resumePreviewPanel;

    /**
     * The tips and friend-info children are searched only inside their container views, so those
     * containers must exist in the inflated layout.
     */
    public VideoInterviewView(View rootView) {
        this.rootView = rootView;
        mainWindow = rootView.findViewById(R.id.mMainWindow);
        multiVideoContainer = rootView.findViewById(R.id.linearLayoutMultiVideoContainer);

        topTipsLayout = rootView.findViewById(R.id.constraintLayoutTopTips);
        peopleNumberText = topTipsLayout.findViewById(R.id.textViewPeopleNumber);
        intervalActionText = topTipsLayout.findViewById(R.id.textViewIntervalAction);

        smallWindow = rootView.findViewById(R.id.mSmallWindow);

        friendInfoLayout = rootView.findViewById(R.id.mFriendInfoContainer);
        roleText = friendInfoLayout.findViewById(R.id.textViewRole);
        friendNameText = friendInfoLayout.findViewById(R.id.mFriendName);
        friendInfoText = friendInfoLayout.findViewById(R.id.mFriendInfo);

        multiCallInLayout = rootView.findViewById(R.id.constraintLayoutMultiCallInParent);
        memberLayout = rootView.findViewById(R.id.mMemberContainer);
        callerNameText = rootView.findViewById(R.id.mCallerName);

        backgroundView = rootView.findViewById(R.id.mBackground);

        // These are the same ids CallControlsView looks up, so when both are built on one root
        // view they hold the same buttons.
        changeCameraText = rootView.findViewById(R.id.mChangeCamera);
        hangUpText = rootView.findViewById(R.id.mHangUp);
        muteText = rootView.findViewById(R.id.textViewMute);
        callInHangUpText = rootView.findViewById(R.id.mCallInHangUp);
        answerCallText = rootView.findViewById(R.id.mAnswerCall);

        resumeText = rootView.findViewById(R.id.textViewResume);
        resumePreviewPanel = rootView.findViewById(R.id.resumePreviewPanelLayout);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Differs from showMultiVideoLayout only in hiding the multi-video strip; both modes hide the
     * call-in panel.
     */
    public void showMainVideoLayout() {
        mainWindow.setVisibility(View.VISIBLE);
        multiVideoContainer.setVisibility(View.GONE);
        topTipsLayout.setVisibility(View.VISIBLE);
        multiCallInLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the main window, the strip and the tips bar, so the incoming multi-person call panel
     * is shown on its own.
     */
    public void showMultiCallInLayout() {
        mainWindow.setVisibility(View.GONE);
        multiVideoContainer.setVisibility(View.GONE);
        topTipsLayout.setVisibility(View.GONE);
        multiCallInLayout.setVisibility(View.VISIBLE);
    }

    public void showMultiVideoLayout() {
        mainWindow.setVisibility(View.VISIBLE);
        multiVideoContainer.setVisibility(View.VISIBLE);
        topTipsLayout.setVisibility(View.VISIBLE);
        multiCallInLayout.setVisibility(View.GONE);
    }

    public void setFriendInfoVisible(boolean show) {
        friendInfoLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Ignores null. A GEEK role shows the candidate label 候选人, and any other role shows the
     * interviewer label 面试官.
     */
    public void showFriendInfo(VideoInfoBean friendInfo) {
        if (friendInfo == null) {
            return;
        }

        if (roleText.getVisibility() != View.VISIBLE) {
            roleText.setVisibility(View.VISIBLE);
        }
        roleText.setText(friendInfo.role == ROLE.GEEK ? "候选人" : "面试官");
        friendNameText.setText(friendInfo.nickName);
        friendInfoText.setText(friendInfo.content);
    }

    /**
     * With no friend name it falls back to the invite info, always labels that person a candidate
     * and formats the subtitle as job · salary; with neither a name nor invite info, only the role
     * label is made visible and the texts keep their old values. With a name, the friend is a
     * candidate when friendId equals geekId: geekId 7 with friendId 7 gives 候选人, and friendId 9
     * gives 面试官.
     */
    public void showFriendInfoFromInterview(AVideoInterviewBean interview) {
        if (roleText.getVisibility() != View.VISIBLE) {
            roleText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(interview.getFriendName())) {
            if (interview.getInviteInfoBean() != null) {
                InviteInfoBean info = interview.getInviteInfoBean();
                roleText.setText("候选人");
                friendNameText.setText(info.geekName);
                friendInfoText.setText(String.format("%s · %s", info.jobName, info.salaryDesc));
            }
        } else {
            roleText.setText(interview.getGeekId() != interview.getFriendId() ? "面试官" : "候选人");
            friendNameText.setText(interview.getFriendName());
            friendInfoText.setText(interview.getFriendInfo());
        }
    }

    /**
     * Uses GONE, unlike setPeopleNumberVisible, so the action text gives up its space when hidden.
     */
    public void setIntervalActionVisible(boolean show) {
        intervalActionText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Highlighted uses app_white text with the white add icon, otherwise alpha40white with the
     * grey icon; the icon goes in the left drawable slot and the other three slots are cleared.
     */
    public void setIntervalActionHighlight(boolean isHighlight) {
        if (isHighlight) {
            intervalActionText.setTextColor(rootView.getResources().getColor(R.color.app_white));
            intervalActionText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_add_white, 0, 0, 0);
        } else {
            intervalActionText.setTextColor(rootView.getResources().getColor(R.color.alpha40white));
            intervalActionText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_add_grey, 0, 0, 0);
        }
    }

    public TextView getIntervalActionText() {
        return intervalActionText;
    }

    /**
     * Only passes the flag on; its effect is decided inside MultiVideoViewContainer.
     */
    public void setBossRole(boolean isBossRole) {
        multiVideoContainer.setBossRole(isBossRole);
    }

    public void addMultiVideo(BaseVideoView videoView) {
        multiVideoContainer.addVideoView(videoView);
    }

    public void removeMultiVideo(BaseVideoView videoView) {
        multiVideoContainer.removeVideoView(videoView);
    }

    /**
     * Empties all three video hosts at once: the multi-video strip, the small window and the main
     * window.
     */
    public void clearVideoViews() {
        multiVideoContainer.removeAllVideoViews();
        smallWindow.removeAllViews();
        mainWindow.removeAllViews();
    }

    public void setMembers(List<ReceiveMemberLayout.MemberInfo> members) {
        memberLayout.setMembers(members);
    }

    public TextView getCallerNameText() {
        return callerNameText;
    }

    public SimpleDraweeView getBackgroundView() {
        return backgroundView;
    }

    public void setMainVideo(BaseVideoView videoView) {
        mainWindow.setVideoView(videoView);
    }

    /**
     * Adds on top of any views already in the small window; clearVideoViews is the only method
     * here that empties it.
     */
    public void addSmallVideo(BaseVideoView videoView) {
        smallWindow.addView(videoView);
    }

    /**
     * Formats against a fixed maximum of 4, so 3 shows 参与人数：3/4; the number is not clamped, so 5
     * would show 5/4.
     */
    public void setPeopleNumber(int number) {
        peopleNumberText.setText(String.format("参与人数：%d/4", number));
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the counter keeps its space in the tips bar.
     */
    public void setPeopleNumberVisible(boolean show) {
        peopleNumberText.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The buttons from here on are only returned, not wired, so listeners are attached by the
     * caller.
     */
    public MTextView getMuteText() {
        return muteText;
    }

    public MTextView getResumeText() {
        return resumeText;
    }

    public ResumePreviewPanelLayout getResumePreviewPanel() {
        return resumePreviewPanel;
    }

    public MTextView getHangUpText() {
        return hangUpText;
    }

    public MTextView getChangeCameraText() {
        return changeCameraText;
    }

    public TextView getCallInHangUpText() {
        return callInHangUpText;
    }

    public TextView getAnswerCallText() {
        return answerCallText;
    }
}
