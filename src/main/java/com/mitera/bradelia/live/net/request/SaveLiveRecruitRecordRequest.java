/*
 * Defines a POST request that saves a live recruiting record from twelve exposed fields, ten of
 * them Strings, answered with SaveLiveRecruitRecordResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.SaveLiveRecruitRecordResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class SaveLiveRecruitRecordRequest extends BaseApiRequest<SaveLiveRecruitRecordResponse> {

    @Expose
    public String liveTitle;

    /**
     * A String here, whereas RecruitDetailResponse carries startTime as a long.
     */
    @Expose
    public String startTime;

    @Expose
    public String speakerName;

    @Expose
    public String speakerDuty;

    @Expose
    public String applyJobs;

    @Expose
    public String resumeEmail;

    @Expose
    public String anchorUserId;

    /**
     * One String for all admin ids; how several are joined into it is up to the caller.
     */
    @Expose
    public String adminUserIds;

    @Expose
    public String livePromotionalPicture;

    /**
     * An int flag, not a boolean; it defaults to 0.
     */
    @Expose
    public int supportLuckyDraw;

    @Expose
    public String openingVideoUrl;

    /**
     * A long here but an int in RecruitDetailResponse.
     */
    @Expose
    public long openingVideoDuration;

    public SaveLiveRecruitRecordRequest(HttpCallback<SaveLiveRecruitRecordResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_SAVE_LIVE_RECRUIT_RECORD;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
