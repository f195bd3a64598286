/*
 * POST request for asking a question under a brand theme. Unlike the answer and topic requests, it
 * always uses the geek endpoint, with no role check.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class AddQuestionRequest extends BaseApiRequest<AddQuestionResponse> {

    /**
     * themeId and brandId are sent as Strings.
     */
    @Expose
    public String themeId;
    @Expose
    public String brandId;
    @Expose
    public String content;
    @Expose
    public String media;
    @Expose
    public String tinyMedia;

    public AddQuestionRequest(HttpCallback<AddQuestionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekBrandQaAddQuestionApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
