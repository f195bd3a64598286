/*
 * POSTs a friend id and a friend source to the friend remove endpoint, with SuccessResponse as the
 * result type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class DeleteContactRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String friendId;
    /**
     * friendSource is an int that defaults to 0, while friendId is a String that stays null until
     * set.
     */
    @Expose
    public int friendSource;

    public DeleteContactRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.friendRemoveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
