/*
 * Posts a report with topicId, reason and commentId to a topic report endpoint chosen by role. The
 * reply is a SuccessResponse passed to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 举报评论
 */
public class CircleReportRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * 话题id
     */
    @Expose
    public String topicId;

    /**
     * 举报理由
     */
    @Expose
    public String reason;

    /**
     * 评论id
     */
    @Expose
    public String commentId;

    /**
     * Only stores the callback; nothing here checks that topicId, reason or commentId has been set
     * before sending.
     */
    public CircleReportRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Evaluated per call, so true from UserManager.isBoss() gives bossBrandTopicReportApi and
        // false gives geekBrandTopicReportApi.
        if (UserManager.isBoss()) {
            return ApiUrls.bossBrandTopicReportApi;
        } else {
            return ApiUrls.geekBrandTopicReportApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
