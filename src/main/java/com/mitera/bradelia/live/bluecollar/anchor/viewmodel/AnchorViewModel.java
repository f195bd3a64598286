/*
 * Holds the anchor side of a live room. loadRoomInfo fetches the room and keeps the returned bean,
 * its identity and its room id as shared state, then republishes the bean wrapped in a PptInfo on
 * roomInfo whenever it changes. The interview, invite, live and slide actions each build one
 * request tagged with the stored liveId and run it, most of them showing progress while it runs.
 * beginInterview and pauseInterview then rewrite job states locally through updateJobState.
 * loadRoomInfo must succeed before the job methods run, since they read liveRoom directly, and
 * setPresenter must come before the per-user methods, which delegate to the presenter.
 */
package com.mitera.bradelia.live.bluecollar.anchor.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.AnchorRoomState;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.LottieConfig;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.presenter.LiveAnchorPresenter;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.GiftListHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.LiveRoomHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.LiveRoomWrapper;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.PptInfo;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.RoomInfo;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveBarrageRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveBatchInterviewRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveBatchInvitationRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveBeginInterviewRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveBeginRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveGetPPTRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveGiftListRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveOverPPTRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLivePauseInterviewRequest;
import com.mitera.bradelia.live.net.request.BossBlueCollarLiveRoomInfoRequest;
import com.mitera.bradelia.live.net.response.BlueCollarLiveGiftListResponse;
import com.mitera.bradelia.live.net.response.BlueCollarStartPptResponse;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.SimpleHttpCallback;

public class AnchorViewModel extends BaseViewModel {

    /**
     * Of these LiveData fields, only roomInfo and giftList are given values inside this class.
     */
    public MutableLiveData<LiveRoomWrapper> audienceState = new MutableLiveData<>();
    public MutableLiveData<PptInfo> roomInfo = new MutableLiveData<>();
    public MutableLiveData<RoomInfo> joinEvent = new MutableLiveData<>();
    public MutableLiveData<LiveRoomHolder> jobState = new MutableLiveData<>();
    public MutableLiveData<AnchorRoomState> anchorState = new MutableLiveData<>();

    public MutableLiveData<LottieConfig> pptState = new MutableLiveData<>();
    public MutableLiveData<LottieConfig> pptControl = new MutableLiveData<>();
    public MutableLiveData<ServerBlueCollarLiveRoomBean.PptBean> pptInfo = new MutableLiveData<>();

    public MutableLiveData<GiftListHolder> giftList = new MutableLiveData<>();


    /**
     * Target of the per-user calls near the end of the class; it stays null until setPresenter is
     * called.
     */
    private LiveAnchorPresenter presenter;

    public AnchorViewModel(Application application) {
        super(application);
    }

    /**
     * Last room bean from a successful loadRoomInfo; updateJobState edits it in place and posts it
     * again.
     */
    ServerBlueCollarLiveRoomBean liveRoom;

    /**
     * Room id sent with every request here; loadRoomInfo sets it from its argument first and then
     * replaces it with the liveRoomId the server returns.
     */
    String liveId;
    /**
     * Identity copied from the room bean; pauseInterview sends it where beginInterview sends a job
     * id.
     */
    int identity;

    /**
     * On success this stores the bean, identity and id and posts roomInfo; on failure it hands the
     * error to showError. A response without a value leaves the previous state as it was.
     */
    public void loadRoomInfo(String liveId) {
        final BossBlueCollarLiveRoomInfoRequest request =
                new BossBlueCollarLiveRoomInfoRequest(new ApiRequestCallback<ServerBlueCollarLiveRoomBean>() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void handleInChildThread(RequestExtras<ServerBlueCollarLiveRoomBean> response) {
                        super.handleInChildThread(response);
                    }

                    @Override
                    public void onSuccess(RequestExtras<ServerBlueCollarLiveRoomBean> response) {
                        if (response != null && response.value != null) {
                            liveRoom = response.value;
                            identity = liveRoom.identity;
                            AnchorViewModel.this.liveId = liveRoom.liveRoomId;
                            postRoomInfo(liveRoom);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        showError(error);
                    }
                });
        // Stored before the request runs, so methods called while it is in flight already use this
        // id.
        this.liveId = liveId;
        request.liveId = liveId;
        request.execute();
    }

    /**
     * Uses the liveId from the last loadRoomInfo call, so it belongs after that call.
     */
    public void loadGiftList() {
        final BossBlueCollarLiveGiftListRequest request =
                new BossBlueCollarLiveGiftListRequest(new SimpleHttpCallback<BlueCollarLiveGiftListResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<BlueCollarLiveGiftListResponse> response) {
                        if (response.value != null) {
                            GiftListHolder value = new GiftListHolder(response.value.giftList);
                            // setValue, unlike postValue, must run on the main thread, so this
                            // relies on onSuccess being delivered there.
                            giftList.setValue(value);
                        }
                    }
                });
        request.liveId = this.liveId;
        request.execute();
    }

    /**
     * The caller's callback goes straight to the request, so progress and error handling are left
     * to the caller.
     */
    public void sendBarrage(int messageType, String content, int sendCount, ApiRequestCallback<EmptyResponse> callback) {
        BossBlueCollarLiveBarrageRequest request = new BossBlueCollarLiveBarrageRequest(callback);
        request.liveId = this.liveId;
        request.messageType = messageType;
        request.content = content;
        request.sendCount = sendCount;
        request.execute();
    }

    public void setPresenter(LiveAnchorPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Gives the job whose id equals jobId the state liveJobState, resets every other non-null job
     * to 0, makes the match the current liveJob and reposts the room. Example: jobs A, B, C with
     * jobId B and state 2 end as 0, 2, 0 with liveJob B; a jobId matching none zeroes all three
     * and keeps the old liveJob. With duplicate ids the last match wins. liveRoom must already be
     * set.
     */
    public void updateJobState(String jobId, int liveJobState) {
        List<ServerBlueCollarLiveRoomBean.LiveJobBean> jobList = liveRoom.jobList;
        // The room-wide state is set even when jobList is empty or nothing matches.
        liveRoom.liveJobState = liveJobState;
        if (!LList.isEmpty(jobList)) {
            for (ServerBlueCollarLiveRoomBean.LiveJobBean bean : jobList) {
                if (bean == null) continue;
                if (TextUtils.equals(bean.jobId, jobId)) {
                    bean.jobStatus = liveJobState;
                    liveRoom.liveJob = bean;
                } else {
                    bean.jobStatus = 0;
                }
            }
        }
        // Reposts even when nothing matched, so observers still see the new liveJobState.
        postRoomInfo(liveRoom);
    }

    /**
     * Starts the broadcast; success changes no local state.
     */
    public void beginLive() {
        BossBlueCollarLiveBeginRequest request = new BossBlueCollarLiveBeginRequest(
                new SimpleHttpCallback<EmptyResponse>() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(RequestExtras<EmptyResponse> response) {

                    }
                }
        );
        request.liveId = this.liveId;
        request.execute();
    }

    private String currentJobId() {
        // Empty string when no job is current, so the request fields never receive null from this
        // branch.
        return liveRoom.liveJob == null ? "" : liveRoom.liveJob.jobId;
    }


    /**
     * Does nothing without a current job.
     */
    public void beginInterview() {
        if (liveRoom.liveJob == null) return;
        BossBlueCollarLiveBeginInterviewRequest request = new BossBlueCollarLiveBeginInterviewRequest(
                new SimpleHttpCallback<EmptyResponse>() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onSuccess(RequestExtras<EmptyResponse> response) {
                        // currentJobId is read again when the response arrives, so if liveJob
                        // changed in the meantime, state 2 goes to the new current job rather than
                        // the one that was sent.
                        updateJobState(currentJobId(), 2);
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                }
        );
        request.interviewJobId = currentJobId();
        request.liveId = this.liveId;
        request.execute();
    }


    /**
     * Mirrors beginInterview, but sends identity instead of a job id and sets state 1 on success.
     */
    public void pauseInterview() {
        if (liveRoom.liveJob == null) return;
        BossBlueCollarLivePauseInterviewRequest request = new BossBlueCollarLivePauseInterviewRequest(
                new SimpleHttpCallback<EmptyResponse>() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onSuccess(RequestExtras<EmptyResponse> response) {
                        updateJobState(currentJobId(), 1);
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                }
        );
        request.identity = identity;
        request.liveId = this.liveId;
        request.execute();
    }

    /**
     * Sends one invitation request for the given job; its outcome only toggles progress.
     */
    public void batchInvite(String jobId) {
        BossBlueCollarLiveBatchInvitationRequest request = new BossBlueCollarLiveBatchInvitationRequest(
                new SimpleHttpCallback<EmptyResponse>() {

                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(RequestExtras<EmptyResponse> response) {

                    }
                }
        );
        request.liveId = this.liveId;
        request.jobId = jobId;
        request.execute();
    }

    /**
     * Same shape as batchInvite but carries only the room id.
     */
    public void batchInterview() {
        BossBlueCollarLiveBatchInterviewRequest request = new BossBlueCollarLiveBatchInterviewRequest(
                new SimpleHttpCallback<EmptyResponse>() {

                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(RequestExtras<EmptyResponse> response) {

                    }
                }
        );
        request.liveId = this.liveId;
        request.execute();
    }

    /**
     * Returns whatever the presenter's isConnected reports for uid; this and the next four methods
     * need setPresenter to have run.
     */
    public boolean isBlocked(String uid) {
        return presenter.isConnected(uid);
    }

    /**
     * Returns the presenter's isForbidden result for uid.
     */
    public boolean isFavorite(String uid) {
        return presenter.isForbidden(uid);
    }

    /**
     * Delegates to the presenter's inviteUser.
     */
    public void addFavorite(String uid) {
        presenter.inviteUser(uid);
    }

    /**
     * Delegates to the presenter's kickUser.
     */
    public void removeFavorite(String uid) {
        presenter.kickUser(uid);
    }

    public void toggleFavorite(String uid) {
        // Flips the flag read by isForbidden: a uid reported as forbidden gets 0 and any other
        // gets 1, with -1 passed unchanged as the second argument.
        presenter.setMicForbidden(uid, -1, presenter.isForbidden(uid) ? 0 : 1);
    }

    /**
     * Sends the start-slides request; the response body is not read, so no LiveData changes here.
     */
    public void startPpt() {
        new BossBlueCollarLiveGetPPTRequest(liveId, new SimpleHttpCallback<BlueCollarStartPptResponse>() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }

            @Override
            public void onSuccess(RequestExtras<BlueCollarStartPptResponse> response) {

            }
        }).execute();
    }

    /**
     * Counterpart of startPpt that ends the slides, likewise leaving local state unchanged.
     */
    public void stopPpt() {
        new BossBlueCollarLiveOverPPTRequest(liveId, new SimpleHttpCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onComplete() {
                hideProgress();
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> response) {

            }
        }).execute();
    }


    /**
     * Uses postValue so it may be called from any thread; each call wraps the bean in a new
     * PptInfo.
     */
    protected void postRoomInfo(ServerBlueCollarLiveRoomBean result) {
        PptInfo pptInfo = new PptInfo(result);
        roomInfo.postValue(pptInfo);
    }


    /**
     * Scoped to the activity, so every fragment of that activity gets the same instance and the
     * same stored room state.
     */
    public static AnchorViewModel obtain(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(AnchorViewModel.class);
    }
}
