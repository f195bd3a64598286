/*
 * Describes a GET request that loads evaluation info for a customer-service session, identified by
 * session id, customer user id, message id and source type, and parses it into an
 * EvaluateInfoResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取评价信息请求
 */
public class EvaluateInfoRequest extends BaseApiRequest<EvaluateInfoResponse> {

    /**
     * 会话ID
     */
    @Expose
    public String sessionId;
    /**
     * 客服ID
     */
    @Expose
    public String customerUserId;
    /**
     * 消息ID
     */
    @Expose
    public String msgId;
    /**
     * 源头类型
     */
    @Expose
    public String solveType;

    public EvaluateInfoRequest(HttpCallback<EvaluateInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // All four identifiers are strings, including the message id, which
        // EvaluateAgentRecruitPostRequest declares as a long.
        return ApiUrls.sessionEvaluateInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
