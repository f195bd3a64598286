/*
 * Queries a resume parse result by GET using parserId along with preType, preStatus and preId, and
 * reads it into ResumeParserQueryDetailResponse; all four fields are exposed numbers that hold 0
 * when left unset.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ResumeParserQueryDetailRequest extends BaseApiRequest<ResumeParserQueryDetailResponse> {

    @Expose
    public long parserId;
    @Expose
    public int preType;
    @Expose
    public int preStatus;
    @Expose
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
