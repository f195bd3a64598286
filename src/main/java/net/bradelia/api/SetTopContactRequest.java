/*
 * POSTs friendId, friendSource, securityId and isTop to ApiUrls.friendSetTopApi to pin or unpin a
 * contact, with a SetTopContactResponse result.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class SetTopContactRequest extends BaseApiRequest<SetTopContactResponse> {
    @Expose
    public String friendId; // 好友ID

    @Expose
    public int friendSource; // 好友来源

    @Expose
    public String securityId;

    /**
     * A String rather than a boolean, so the caller chooses the text form of the flag.
     */
    @Expose
    public String isTop; // 是否置顶

    public SetTopContactRequest(HttpCallback<SetTopContactResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.friendSetTopApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
