/*
 * POSTs a position to the senior-management placeholder endpoint and returns the hint data as a
 * BossJobDescHintResponse; the position is the whole payload.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossJobDescHintRequest extends BaseApiRequest<BossJobDescHintResponse> {

    /**
     * The same long position value that the job description check requests send.
     */
    @Expose
    public long position;

    public BossJobDescHintRequest(HttpCallback<BossJobDescHintResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.seniorManagementPlaceholderApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
