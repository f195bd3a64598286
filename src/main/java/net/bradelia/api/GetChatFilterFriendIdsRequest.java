/*
 * GET request to ApiUrls.bossFilterNewApi returning GetChatFilterFriendIdsResponse; the caller
 * sets the job id as text plus the filter01 and filter02 strings.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @description 获取筛选liust
 */

public class GetChatFilterFriendIdsRequest extends BaseApiRequest<GetChatFilterFriendIdsResponse> {

    public GetChatFilterFriendIdsRequest(HttpCallback<GetChatFilterFriendIdsResponse> callback) {
        super(callback);
    }

    /**
     * Any of these String fields left unset stays null.
     */
    @Expose
    public String jobId;
    @Expose
    public String filter01;
    @Expose
    public String filter02;

    @Override
    public String getUrl() {
        return ApiUrls.bossFilterNewApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
