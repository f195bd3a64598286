/*
 * Builds a GET call to ApiUrls.bossProfileJobListApi that carries paging and identity fields, and
 * its reply is GeekGetBossProfileJobListResponse. The class is marked @Deprecated, so the compiler
 * warns at each use.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description boss个人信息职位列表
 */
@Deprecated
public class GeekGetBossProfileJobListRequest extends BaseApiRequest<GeekGetBossProfileJobListResponse> {
    /**
     * lid, schoolId and securityId are Strings that stay null when unset.
     */
    @Expose
    public String lid;
    @Expose
    public String schoolId;
    @Expose
    public String securityId;
    /**
     * An int page number that defaults to 0.
     */
    @Expose
    public int page;
    /**
     * Unlike securityId, this id is a long, and it defaults to 0.
     */
    @Expose
    public long bossId;

    public GeekGetBossProfileJobListRequest() {
    }

    public GeekGetBossProfileJobListRequest(HttpCallback<GeekGetBossProfileJobListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileJobListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
