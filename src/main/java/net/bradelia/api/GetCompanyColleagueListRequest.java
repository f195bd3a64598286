/*
 * GET request to ApiUrls.brandComMateListApi for a page of company colleagues, narrowed by an
 * integer type; page and type are both 0 when unset, and the callback receives
 * GetCompanyColleagueListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetCompanyColleagueListRequest extends BaseApiRequest<GetCompanyColleagueListResponse> {

    @Expose
    public int page;
    @Expose
    public int type;

    public GetCompanyColleagueListRequest(HttpCallback<GetCompanyColleagueListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandComMateListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
