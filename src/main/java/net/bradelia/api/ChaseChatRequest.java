/*
 * Sends one bossId by GET to ApiUrls.chaseChatJudgeApi, and the answer comes back as a
 * ChaseChatRespone.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ChaseChatRequest extends BaseApiRequest<ChaseChatRespone> {

    /**
     * Held as a String here, while ChaseQueryRequest holds bossId as a long.
     */
    @Expose
    public String bossId;

    public ChaseChatRequest(HttpCallback<ChaseChatRespone> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.chaseChatJudgeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
