/*
 * Sends a GET to ApiUrls.userMarkAllLabelsApi carrying two exposed numbers, and the callback
 * receives a GetAllLabelsAndNoteResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取所有备注和标签
 */
public class GetAllLabelsAndNoteRequest extends BaseApiRequest<GetAllLabelsAndNoteResponse> {
    //第三方好友id
    @Expose
    public long friendId;
    //第三方好友来源
    @Expose
    public int friendSource;

    /**
     * Both friend fields stay 0 until they are assigned after construction.
     */
    public GetAllLabelsAndNoteRequest(HttpCallback<GetAllLabelsAndNoteResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userMarkAllLabelsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
