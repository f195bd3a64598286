/*
 * POSTs a geek's interest in a boss. It sends the geek user, job and expectation ids, the lid, the
 * security id, a tag and a status flag, and receives a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 牛人对boss的兴趣
 */
public class GeekInterestPostRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * The numeric ids here are longs, so any id the caller leaves unset goes out as 0.
     */
    @Expose
    public long geekUid;
    @Expose
    public long jid;
    @Expose
    public long expectId;
    @Expose
    public String lid;
    @Expose
    public String securityId;
    /**
     * An int tag, separate from statusFlag, which defaults to 0 if unset.
     */
    @Expose
    public int tag;
    // 打招呼传递 1，其他传递 2
    @Expose
    public int statusFlag;

    public GeekInterestPostRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekTagUpdateFlagApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
