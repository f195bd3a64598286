/*
 * POST to the brand invite welfare endpoint for one brand, answered with
 * InviteCompleteWelfareResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class InviteCompleteWelfareRequest extends BaseApiRequest<InviteCompleteWelfareResponse> {
    @Expose
    public String brandId;

    @Expose
    public String securityId;

    /**
     * brandId is required at construction and stored exactly as given. securityId has no
     * constructor argument, so it is set on the field directly.
     */
    public InviteCompleteWelfareRequest(HttpCallback<InviteCompleteWelfareResponse> callback, String brandId) {
        super(callback);
        this.brandId = brandId;
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandInviteWelfareApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
