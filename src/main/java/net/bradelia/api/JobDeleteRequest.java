/*
 * Request that deletes a job: jobId names it and actionEntry records where the delete was started,
 * both @Expose fields, sent as a POST to ApiUrls.jobDeleteApi and answered with a plain
 * SuccessResponse; an actionEntry left unset stays 0, the unknown entry.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Description：删除职位
 */

public class JobDeleteRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long jobId;
    // 删除职位入口 0-未知 1-招聘列表 2-编辑职位 3-聊天页 4-更多
    @Expose
    public int actionEntry;

    public JobDeleteRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
