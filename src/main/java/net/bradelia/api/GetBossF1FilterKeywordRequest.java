/*
 * A GET to the geek keywords endpoint carrying a search string, a jobId and a city value. The
 * longs stay 0 and the string null unless set, and the reply type is
 * GetBossF1FilterKeywordResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBossF1FilterKeywordRequest extends BaseApiRequest<GetBossF1FilterKeywordResponse> {

    @Expose
    public String search;
    @Expose
    public long jobId;
    @Expose
    public long city;

    public GetBossF1FilterKeywordRequest(HttpCallback<GetBossF1FilterKeywordResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekKeywordsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
