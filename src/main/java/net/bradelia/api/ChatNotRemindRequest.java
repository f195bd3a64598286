/*
 * Posts one remindType to ApiUrls.chatRemindNoMoreSetApi and gets a SuccessBooleanResponse back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ChatNotRemindRequest extends BaseApiRequest<SuccessBooleanResponse> {

    /**
     * A long with no named values in this class; when unset it is 0, which cannot be told apart
     * from a deliberate 0.
     */
    @Expose
    public long remindType;

    public ChatNotRemindRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.chatRemindNoMoreSetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
