/*
 * Pages through a boss's job list: viewBossId and securityId pick the boss, pageSize and page pick
 * the slice, and the request is a POST to ApiUrls.jobMomentListApi with replies typed as
 * GeekGetBossProfileJobListResponse. Both paging ints default to 0, so callers set them before
 * each send.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class JobListPreviewRequest extends BaseApiRequest<GeekGetBossProfileJobListResponse> {

    /**
     * 查看的BOSS ID
     */
    @Expose
    public long viewBossId;

    @Expose
    public String securityId;
    /**
     * 每页数量
     */
    @Expose
    public int pageSize;
    /**
     * 第几页
     */
    @Expose
    public int page;

    public JobListPreviewRequest(HttpCallback<GeekGetBossProfileJobListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobMomentListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
