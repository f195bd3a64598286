/*
 * Describes a GET request for the boss-side school list at ApiUrls.schoolBossListApi; its result
 * is parsed as GetSchoolBossResponse and handed to the callback given to the constructor. The
 * caller sets page and pageSize before the base class sends it.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 老板端邀请推荐列表
 */

public class GetSchoolBossRequest extends BaseApiRequest<GetSchoolBossResponse> {

    @Expose
    public int page;
    @Expose
    public int pageSize;

    public GetSchoolBossRequest(HttpCallback<GetSchoolBossResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.schoolBossListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
