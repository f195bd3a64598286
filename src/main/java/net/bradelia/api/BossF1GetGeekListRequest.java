/*
 * Fetches by GET one page of geek cards for a job, sending filter parameters as one string along
 * with a sort type, a keyword and a page size, and replies with BossF1GetGeekListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossF1GetGeekListRequest extends BaseApiRequest<BossF1GetGeekListResponse> {

    @Expose
    public long jobId;
    @Expose
    public int page;
    @Expose
    public String filterParams;
    @Expose
    public int sortType;
    @Expose
    public String keyword;
    @Expose
    public int pageSize;

    /**
     * Callback-free constructor; the batch request holds an instance of this class in a field and
     * takes the callback itself.
     */
    public BossF1GetGeekListRequest() {
    }

    public BossF1GetGeekListRequest(HttpCallback<BossF1GetGeekListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.recommentListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
