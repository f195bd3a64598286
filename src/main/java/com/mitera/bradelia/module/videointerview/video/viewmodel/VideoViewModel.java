/*
 * Holds the video interview page's observable state in LiveData and fills it from network requests
 * for one media room. Each request method builds a request with a callback, sets the room id and
 * hands it to HttpLauncher. Results are posted with postValue, so callbacks may arrive on any
 * thread while observers receive them on the main thread. Inviting a colleague chains into a
 * refresh of the member list.
 */
package com.mitera.bradelia.module.videointerview.video.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.mitera.bradelia.module.videointerview.video.beans.MemberBean;
import com.mitera.bradelia.module.videointerview.video.mvp.model.VideoInterviewModel;
import com.mitera.bradelia.module.videointerview.video.mvp.model.VideoPageState;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.BossInviteBossRequest;
import net.bradelia.api.BossInviteBossResponse;
import net.bradelia.api.CancelInviteRequest;
import net.bradelia.api.GetInterviewMediaInfoRequest;
import net.bradelia.api.InterviewMediaResponse;
import net.bradelia.api.InterviewResumeUrlRequest;
import net.bradelia.api.InterviewResumeUrlResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 视频面试页的状态: 按钮状态、面试状态、简历地址与房间成员; 一个 Activity 一份
 */
public class VideoViewModel extends ViewModel {
    public final MutableLiveData<VideoPageState> pageState = new MutableLiveData<>();
    public final MutableLiveData<VideoInterviewModel> interviewState = new MutableLiveData<>();
    public final MutableLiveData<String> resumeUrl = new MutableLiveData<>();
    public final MutableLiveData<MemberBean> members = new MutableLiveData<>();

    /**
     * Scoped to the activity, so every caller passing the same activity gets one shared instance,
     * and that instance survives configuration changes.
     */
    public static VideoViewModel of(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(VideoViewModel.class);
    }

    /**
     * 取牛人简历地址; 失败时发出空地址
     */
    public void requestResumeUrl(String roomId) {
        InterviewResumeUrlRequest request = new InterviewResumeUrlRequest(new ApiRequestCallback<InterviewResumeUrlResponse>() {
            @Override
            public void onSuccess(RequestExtras<InterviewResumeUrlResponse> extras) {
                // A response with no body posts null, the same as a failure, so observers can
                // treat null as "no resume".
                resumeUrl.postValue(extras.value != null ? extras.value.url : null);
            }

            @Override
            public void onFailed(HttpError error) {
                resumeUrl.postValue(null);
            }

            @Override
            public void onComplete() {
            }
        });
        request.mediaRoomId = roomId;
        HttpLauncher.execute(request);
    }

    /**
     * 取房间里的成员 (boss 列表与牛人)
     */
    public void requestMembers(String roomId) {
        GetInterviewMediaInfoRequest request = new GetInterviewMediaInfoRequest(new ApiRequestCallback<InterviewMediaResponse>() {
            @Override
            public void onSuccess(RequestExtras<InterviewMediaResponse> extras) {
                // An empty body leaves the previous member list in place.
                if (extras.value == null) {
                    return;
                }
                // A new MemberBean is built for each response, so observers get a fresh object
                // rather than a changed one; a null boss list leaves the new list empty.
                MemberBean memberBean = new MemberBean();
                if (extras.value.bossList != null) {
                    memberBean.bossList.addAll(extras.value.bossList);
                }
                memberBean.geekInfo = extras.value.geekInfo;
                members.postValue(memberBean);
            }

            // On failure members keeps its last value and nothing is shown to the user.
            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.mediaRoomId = roomId;
        HttpLauncher.execute(request);
    }

    /**
     * 邀请同事加入房间, 成功后刷新成员
     */
    public void inviteColleague(String roomId, String bossId) {
        BossInviteBossRequest request = new BossInviteBossRequest(new ApiRequestCallback<BossInviteBossResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossInviteBossResponse> extras) {
                // Reloads the room members as a separate request so the invited boss appears.
                requestMembers(roomId);
            }

            @Override
            public void onFailed(HttpError error) {
                // Shows the server's reason for the failure as a toast.
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.mediaRoomId = roomId;
        request.bossId = bossId;
        HttpLauncher.execute(request);
    }

    public void cancelInvite(int inviteId) {
        CancelInviteRequest request = new CancelInviteRequest(new ApiRequestCallback<SuccessResponse>() {
            // Success is silent; only failures show the server's reason.
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.inviteId = inviteId;
        HttpLauncher.execute(request);
    }
}
