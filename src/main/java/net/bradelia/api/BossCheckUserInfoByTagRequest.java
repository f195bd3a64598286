/*
 * Posts an info type to the boss edit check endpoint and parses the reply as
 * BossCheckUserInfoByTagResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossCheckUserInfoByTagRequest extends BaseApiRequest<BossCheckUserInfoByTagResponse> {

    /**
     * The info type code sent with the check; as a primitive int it is 0 unless the caller sets
     * it.
     */
    @Expose
    public int infoType;

    public BossCheckUserInfoByTagRequest(HttpCallback<BossCheckUserInfoByTagResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossEditCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
