/*
 * Describes a POST to userBlackDeleteApi. It mirrors BlackListAddingRequest's three fields and
 * differs only in its endpoint.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 将某个人移出黑名单
 */
public class BlackListRemovingRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * 要被删除黑名单的人的ID
     */
    @Expose
    public long blackUserId;

    /**
     * friendSource and identity are int codes with no range check in this class.
     */
    @Expose
    public int friendSource;

    @Expose
    public int identity;

    public BlackListRemovingRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userBlackDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
