/*
 * Posts a keyword together with a job id and a city to the add keyword endpoint; the boolean data
 * field of the reply carries the server's result.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossF1FilterKeywordAddRequest extends BaseApiRequest<BossF1FilterKeywordAddResponse> {

    @Expose
    public String keyword;

    @Expose
    public long jobId;

    /**
     * The city is a long code, not a name, and it is 0 unless the caller sets it.
     */
    @Expose
    public long city;

    public BossF1FilterKeywordAddRequest(HttpCallback<BossF1FilterKeywordAddResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekAddKeywordApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
