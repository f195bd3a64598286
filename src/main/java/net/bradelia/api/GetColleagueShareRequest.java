/*
 * GET request to ApiUrls.mateShareDetailApi for one colleague share, named by its numeric shareId
 * together with a securityId string; the callback receives a GetColleagueShareResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @说明: 人脉分享
 */
public class GetColleagueShareRequest extends BaseApiRequest<GetColleagueShareResponse> {

    @Expose
    public long shareId;
    @Expose
    public String securityId;

    public GetColleagueShareRequest(HttpCallback<GetColleagueShareResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.mateShareDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
