/*
 * Requests a boss account's detail by GET from a fixed endpoint, with userId as the only
 * parameter.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserAccountBossDetailRequest extends BaseApiRequest<GetUserAccountBossDetailResponse> {
    @Expose
    public long userId;//用户Id

    /**
     * No callback is passed to the base here; userId starts at 0, a long field's default anyway.
     */
    public GetUserAccountBossDetailRequest() {
        this.userId = 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
