/*
 * Looks up jobs for one topic tab by GET to ApiUrls.searchTopicJobListApi, sending query, city,
 * topic, searchLid and page. It answers with a SearchZoneJobResponse that holds a job list and a
 * hasMore flag.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 搜索-专区-点击某个标签，查询职位
 */
public class SearchZoneJobRequest extends BaseApiRequest<SearchZoneJobResponse> {
    public SearchZoneJobRequest(HttpCallback<SearchZoneJobResponse> callback) {
        super(callback);
    }

    @Expose
    public String query; //查询词
    @Expose
    public long city; //城市编码
    @Expose
    public long topic; // 话题id
    @Expose
    public String searchLid;
    /**
     * Stays 0 unless the caller sets it.
     */
    @Expose
    public int page;

    @Override
    public String getUrl() {
        return ApiUrls.searchTopicJobListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * Empty override, so calling cancelRequest on this request never reaches BaseApiRequest's
     * cancel logic.
     */
    @Override
    public void cancelRequest() {
        // 不执行取消
    }
}
