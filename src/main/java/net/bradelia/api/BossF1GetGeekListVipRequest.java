/*
 * Posts a job id with a page number and page size to the VIP recommended geek list endpoint, and
 * replies with BossF1GetGeekListVipResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossF1GetGeekListVipRequest extends BaseApiRequest<BossF1GetGeekListVipResponse> {

    @Expose
    public long jobId;
    @Expose
    public int page;
    @Expose
    public int pageSize;

    /**
     * Callback-free constructor; the VIP batch request holds an instance of this class and takes
     * the callback itself.
     */
    public BossF1GetGeekListVipRequest() {
    }

    public BossF1GetGeekListVipRequest(HttpCallback<BossF1GetGeekListVipResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.vipRecGeekListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
