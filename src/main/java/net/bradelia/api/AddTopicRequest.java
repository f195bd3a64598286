/*
 * POST request for adding a brand topic tied to a job. getUrl calls UserManager.isBoss() on each
 * call, choosing the boss topic endpoint when true and the geek one otherwise.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class AddTopicRequest extends BaseApiRequest<AddTopicResponse> {

    /**
     * A long jobId, 0 when unset, sent alongside a String brandId.
     */
    @Expose
    public long jobId;
    @Expose
    public String brandId;
    @Expose
    public String content;
    @Expose
    public String media;
    @Expose
    public String tinyMedia;

    public AddTopicRequest(HttpCallback<AddTopicResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UserManager.isBoss()? ApiUrls.bossBrandTopicAddTopicApi : ApiUrls.geekBrandTopicAddTopicApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
