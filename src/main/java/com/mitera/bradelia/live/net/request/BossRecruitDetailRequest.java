/*
 * GET request for a recruit detail, sending both lid and recordId and returning
 * BossRecruitDetailResponse.
 */
package com.mitera.bradelia.live.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.live.net.LiveApiUrls;
import com.mitera.bradelia.live.net.response.BossRecruitDetailResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossRecruitDetailRequest extends BaseApiRequest<BossRecruitDetailResponse> {

    /**
     * Both keys are Strings left null by the constructor; each must be set separately.
     */
    @Expose
    public String lid;

    @Expose
    public String recordId;

    public BossRecruitDetailRequest(HttpCallback<BossRecruitDetailResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return LiveApiUrls.URL_BOSS_RECRUIT_DETAIL;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
