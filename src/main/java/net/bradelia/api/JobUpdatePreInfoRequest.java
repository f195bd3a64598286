/*
 * Sends jobId and source, the two @Expose fields, by POST to ApiUrls.jobUpdatePreInfoApi, with the
 * reply typed as JobUpdatePreInfoResponse. The two constants give the valid source values, so
 * callers assign SOURCE_FIRST or SOURCE_OTHER; a source left unset stays 0, which matches neither
 * constant.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 发布职位预检
 */
public final class JobUpdatePreInfoRequest extends BaseApiRequest<JobUpdatePreInfoResponse> {
    /**
     * 首页 入口
     */
    public static final int SOURCE_FIRST = 1;
    /**
     * 其它 入口
     */
    public static final int SOURCE_OTHER = 2;

    @Expose
    public long jobId;
    // 1:发布职位入口(首页) 2:其它入口(立即发布)
    @Expose
    public int source;

    public JobUpdatePreInfoRequest(HttpCallback<JobUpdatePreInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobUpdatePreInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
