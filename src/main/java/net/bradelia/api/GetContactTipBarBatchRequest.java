/*
 * Bundles five sub-requests, the job top banner, top bar, InteractHighGeekRequest, WeChat notify
 * setting and message filter banner ones, into one GET to ApiUrls.batchRunApi, with the results
 * arriving together as a GetContactTipBarBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

public class GetContactTipBarBatchRequest extends BaseBatchApiRequest<GetContactTipBarBatchResponse> {

    @Expose
    public GetF2JobTopBannerRequest bannerRequest;
    @Expose
    public GetF2TopBarRequest topBarRequest;
    @Expose
    public InteractHighGeekRequest highGeekRequest;
    @Expose
    public WxNotifySettingRequest wxNotifySettingRequest;
    @Expose
    public GetF2MsgFilterBannerRequest filterBannerRequest;

    public GetContactTipBarBatchRequest(HttpCallback<GetContactTipBarBatchResponse> hcb) {
        super(hcb);
    }

    /**
     * Supplies the fixed tag string that the BaseBatchApiRequest base class asks for.
     */
    @Override
    protected String getBatchTag() {
        return "GetContactTipBar";
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
