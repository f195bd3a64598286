/*
 * Describes a POST to userBlackAddApi that names a user by long id, with friendSource and identity
 * codes, answered with SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 将某个人加入黑名单
 */
public class BlackListAddingRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * 要被拉黑人的ID
     */
    @Expose
    public long blackUserId;

    /**
     * Both int codes default to 0 when unset. BlackListRemovingRequest carries the same three
     * fields.
     */
    @Expose
    public int friendSource;

    @Expose
    public int identity;

    public BlackListAddingRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userBlackAddApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
