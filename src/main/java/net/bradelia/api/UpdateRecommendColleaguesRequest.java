/*
 * Describes a POST to ApiUrls.colleaguesSaveApi that carries one colleague entry: the boss id, the
 * colleague's three ids, head, name, description and job, plus a source code and a deleted flag.
 * The reply arrives as an EmptyResponse through an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UpdateRecommendColleaguesRequest extends BaseApiRequest<EmptyResponse> {
    @Expose
    public long bossId;
    @Expose
    public String colleaguesHead;
    @Expose
    public String colleaguesName;
    @Expose
    public String colleaguesDesc;
    @Expose
    public long colleaguesId;
    @Expose
    public long colleaguesBrandId;
    @Expose
    public long colleaguesUserId;
    @Expose
    public int source;
    @Expose
    public String colleaguesJob;
    /**
     * An int rather than a boolean; like every numeric field here it is 0 unless set, and each
     * String field is null unless set.
     */
    @Expose
    public int deleted;

    public UpdateRecommendColleaguesRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.colleaguesSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
