/*
 * Groups three request objects into one GET to the batch run endpoint: job detail, boss account
 * detail and job questions. The nested requests are held as @Expose fields, getBatchTag names the
 * batch, and GetBossJobDetailBatchResponse holds one reply per sub-request.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

public class GetBossJobDetailBatchRequest extends BaseBatchApiRequest<GetBossJobDetailBatchResponse> {
    @Expose
    public JobDetailRequest jobDetailRequest; // 职位详情
    @Expose
    public GetUserAccountBossDetailRequest bossDetailRequest; //获取登录用户BOSS账号详情
    @Expose
    public GetBossJobQaRequest jobQaRequest; // 获取职位的问题列表

    public GetBossJobDetailBatchRequest(HttpCallback<GetBossJobDetailBatchResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    protected String getBatchTag() {
        // A fixed string, so every instance of this batch carries the same tag.
        return "GetBossJobDetail";
    }
}
