package net.bradelia.api;

import com.google.gson.a.a_2;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Queries one parser result by parserId; the pre fields describe the earlier item for context.
 */
public class ResumeParserQueryDetailRequest extends BaseApiRequest<ResumeParserQueryDetailResponse> {

    @a_2
    public long parserId;
    @a_2
    public int preType;
    @a_2
    public int preStatus;
    @a_2
    public long preId;

    public ResumeParserQueryDetailRequest(HttpCallback<ResumeParserQueryDetailResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.resumeParserDetailApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
