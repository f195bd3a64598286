/*
 * Saves a reserved live recruiting session: saveRecord copies the form bean's fields onto a save
 * request, executes it, and reports the outcome as an Event holding true on success or false on
 * failure. Progress is shown when the request starts and hidden when it completes.
 */
package com.mitera.bradelia.live.boss.reservation.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.live.boss.reservation.bean.Event;
import com.mitera.bradelia.live.export.bean.ReservePreachBean;
import com.mitera.bradelia.live.export.bean.UploadedVideoInfo;
import com.mitera.bradelia.live.net.request.SaveLiveRecruitRecordRequest;
import com.mitera.bradelia.live.net.response.SaveLiveRecruitRecordResponse;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;

public class ReservePreachViewModel extends BaseViewModel {
    private final MutableLiveData<Event<Boolean>> eventLiveData = new MutableLiveData<>();

    public ReservePreachViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Event<Boolean>> getEventLiveData() {
        return eventLiveData;
    }

    public void saveRecord(ReservePreachBean bean) {
        final SaveLiveRecruitRecordRequest request = new SaveLiveRecruitRecordRequest(new ApiRequestCallback<SaveLiveRecruitRecordResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgress();
            }

            @Override
            public void onSuccess(RequestExtras<SaveLiveRecruitRecordResponse> extras) {
                eventLiveData.setValue(new Event<>(true));
            }

            @Override
            public void onComplete() {
                hideProgress();
            }

            @Override
            public void onFailed(HttpError httpError) {
                // The error goes into the base class's mError, and a false Event is also posted,
                // so observers of eventLiveData learn of a failed save as well as a successful
                // one.
                mError.setValue(httpError);
                eventLiveData.setValue(new Event<>(false));
            }
        });

        request.liveTitle = bean.title;
        // The bean's serverTime field is what is sent as the start time.
        request.startTime = bean.serverTime;
        request.speakerName = bean.speakerName;
        request.speakerDuty = bean.speakerDuty;
        // The selected job ids are joined into one string with a comma separator.
        request.applyJobs = StringUtils2.join(",", bean.getSelectedJobIdList());
        request.resumeEmail = bean.email;
        request.anchorUserId = bean.anchorUserId;
        request.adminUserIds = bean.adminUserIds;
        request.livePromotionalPicture = bean.livePromotionalPicture;
        request.supportLuckyDraw = bean.supportLuckyDraw;

        final UploadedVideoInfo info = bean.uploadedVideoInfo;
        // Video fields are set only when an upload is attached; otherwise the request keeps its
        // own defaults for them.
        if (info != null) {
            request.openingVideoUrl = info.uploadedVideoOssKey;
            request.openingVideoDuration = info.uploadedVideoLength;
        }
        // Every field is set before execute, since the request is sent from this call.
        request.execute();
    }
}
