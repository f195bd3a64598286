/*
 * Describes a GET for a home page QA list whose endpoint depends on the isBoss flag fixed at
 * construction. The exposed id fields and the type code narrow the query. The reply arrives as
 * GetGeekHomePageQAListResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetGeekHomePageQAListRequest extends BaseApiRequest<GetGeekHomePageQAListResponse> {

    /**
     * Set only in the constructor and read only by getUrl, so one instance always targets the same
     * endpoint.
     */
    private boolean isBoss;

    public GetGeekHomePageQAListRequest(HttpCallback<GetGeekHomePageQAListResponse> callback, boolean isBoss) {
        super(callback);
        this.isBoss = isBoss;
    }

    @Override
    public String getUrl() {
        // The two branches read different ApiUrls classes: the imported one in get.net, or the
        // fully qualified one in config. For example, isBoss true gives
        // URL_BOSS_GEEK_HOME_PAGE_QA_LIST, and false gives homeGeekQaListApi.
        if (isBoss) {
            return ApiUrls.URL_BOSS_GEEK_HOME_PAGE_QA_LIST;
        } else {
            return com.mitera.bradelia.config.ApiUrls.homeGeekQaListApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Expose
    public String securityId;

    @Expose
    public String geekId;

    @Expose
    public String contentId;

    @Expose
    public int type;

    @Expose
    public String bossId;

    /**
     * The body is empty and does not call super, so cancelling this request runs none of the base
     * class's cancel logic.
     */
    @Override
    public void cancelRequest() {

    }
}
