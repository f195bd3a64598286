/*
 * GETs one page of articles for topicId from ApiUrls.studyAbroadArticleListApi and returns a
 * StudyAbroadArticleListResponse through an ApiRequestCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

/**
 * @Description 留学生 资讯列表
 */
public class StudyAbroadListRequest extends BaseApiRequest<StudyAbroadArticleListResponse> {
    @Expose
    public int topicId;

    /**
     * Like topicId, an int that stays 0 when it is not set.
     */
    @Expose
    public int page;

    public StudyAbroadListRequest(ApiRequestCallback<StudyAbroadArticleListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.studyAbroadArticleListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
