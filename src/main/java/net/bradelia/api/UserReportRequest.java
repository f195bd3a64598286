/*
 * Posts a report about another user or target, carrying report type, reason, text, image URL and
 * ids, and expects an EmptyResponse back.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UserReportRequest extends BaseApiRequest<EmptyResponse> {

    /**
     * source is an int and defaults to 0, while each String field below stays null until assigned.
     */
    @Expose
    public int source;//举报类型

    @Expose
    public String imgUrl;//举报图片

    @Expose
    public String content;//举报内容

    @Expose
    public String reasonCode;//举报理由

    @Expose
    public String securityId;//安全id

    @Expose
    public String reportedId;//被举报人ID

    @Expose
    public String targetId;//被举报目标ID


    public UserReportRequest(HttpCallback<EmptyResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userReportApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
