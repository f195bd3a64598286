/*
 * POST request that submits a live session's setup: mode, speaker and title, recruiter user id,
 * time, position, email, sync status and picture URL, with a BlueLiveSubmitResponse as result.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.BlueLiveSubmitResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BlueLiveSubmitRequest extends BaseApiRequest<BlueLiveSubmitResponse> {

    @Expose
    public int liveMode;

    @Expose
    public String speaker;

    @Expose
    public String speakerTitle;

    @Expose
    public String liveRecruitUserId;

    @Expose
    public String title;

    /**
     * A plain String, so its format is whatever the caller writes; nothing in this class parses or
     * checks it.
     */
    @Expose
    public String liveTime;

    @Expose
    public String livePosition;

    @Expose
    public String receiveEmail;

    /**
     * The ints liveMode and syncStatus hold 0 when the caller leaves them unset.
     */
    @Expose
    public int syncStatus;

    @Expose
    public String picUrl;

    public BlueLiveSubmitRequest(HttpCallback<BlueLiveSubmitResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BLUE_LIVE_SUBMIT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
