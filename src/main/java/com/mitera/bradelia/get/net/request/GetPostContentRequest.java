/*
 * POST request for publishing a post: the Expose-marked fields carry the topic, course, text,
 * images, vote options and up to three expected positions as id and name pairs. They go to the
 * publish endpoint from the net package's ApiUrls, and results arrive as GetPostResponse, the type
 * GetAnswerQuestionRequest uses as well.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 发布内容（知识点、提问、投票）；contentCategory 0 只有正文，1 标题在 content、正文在 contentDesc
 */
public class GetPostContentRequest extends BaseApiRequest<GetPostResponse> {
    @Expose
    public String topicId;
    @Expose
    public String picUrls;
    @Expose
    public String courseId;
    @Expose
    public String content;
    @Expose
    public String contentDesc;
    @Expose
    public String contentDescBackup;
    @Expose
    public int contentCategory;
    @Expose
    public String lid;
    @Expose
    public String isReal;
    @Expose
    public String questionType;
    /**
     * The V1 to V3 ids pair with the name fields of the same suffix, so set or clear each id and
     * its name together.
     */
    @Expose
    public String expectIdV1;
    @Expose
    public String expectIdV2;
    @Expose
    public String expectIdV3;
    @Expose
    public String expectNameV1;
    @Expose
    public String expectNameV2;
    @Expose
    public String expectNameV3;
    @Expose
    public String leftOption;
    @Expose
    public String rightOption;
    @Expose
    public String sourceSymbol;

    public GetPostContentRequest(HttpCallback<GetPostResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.postContentApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
