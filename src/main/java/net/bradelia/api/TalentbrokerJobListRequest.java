/*
 * Describes a GET for a talent broker's job list, paged by page and identified by bossId and
 * securityId; it reuses GeekGetBossProfileJobListResponse as its reply type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class TalentbrokerJobListRequest extends BaseApiRequest<GeekGetBossProfileJobListResponse> {

    @Expose
    public long bossId;
    @Expose
    public String securityId;
    /**
     * Primitive int, so page holds 0 when not set.
     */
    @Expose
    public int page;

    public TalentbrokerJobListRequest(HttpCallback<GeekGetBossProfileJobListResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.talentBrokerJobListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
