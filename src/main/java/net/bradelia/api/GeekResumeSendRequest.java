/*
 * POSTs a list of online resume ids to the server and receives SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述:上传线上简历到服务器
 */
public class GeekResumeSendRequest extends BaseApiRequest<SuccessBooleanResponse> {
    /**
     * Several ids are held in one String, so the separator must match what the server expects.
     */
    @Expose
    public String idList;

    public GeekResumeSendRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.resumeSendApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
