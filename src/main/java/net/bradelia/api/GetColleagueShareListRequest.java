/*
 * GET request to ApiUrls.bossMateShareGeekListApi for one page of the colleague share list.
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
public class GetColleagueShareListRequest extends BaseApiRequest<GetColleagueShareListResponse> {

    /**
     * pageSize is a String while page is an int; left unset they are null and 0.
     */
    @Expose
    public String pageSize;
    @Expose
    public int page;

    public GetColleagueShareListRequest(HttpCallback<GetColleagueShareListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossMateShareGeekListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
