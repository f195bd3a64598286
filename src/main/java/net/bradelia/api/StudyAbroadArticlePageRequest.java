/*
 * GETs an article zone page for zoneId from ApiUrls.studyAbroadZoneApi and returns a
 * StudyAbroadArticleTopicResponse. Unlike most requests here, its constructor takes an
 * ApiRequestCallback rather than an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

/**
 * @Description 留学生资讯 文章主页
 */
public class StudyAbroadArticlePageRequest extends BaseApiRequest<StudyAbroadArticleTopicResponse> {
    @Expose
    public int zoneId;

    public StudyAbroadArticlePageRequest(ApiRequestCallback<StudyAbroadArticleTopicResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return ApiUrls.studyAbroadZoneApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
