/*
 * POSTs a tag and a status flag, together with lid, jid and expectId, to the job-flag update
 * endpoint, and passes the SuccessResponse to the callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossInterestPostRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * tag and statusFlag are plain ints, and this class gives no meaning or range to either value.
     */
    @Expose
    public int tag;
    @Expose
    public int statusFlag;
    @Expose
    public String lid;
    @Expose
    public long jid;
    @Expose
    public long expectId;

    public BossInterestPostRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossTagUpdateJobFlagApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
