/*
 * Holds a clue's contact, company and location details in public exposed fields and POSTs them to
 * the clue add endpoint, with an EmptyResponse result type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CustomerClueSubmitRequest extends BaseApiRequest<EmptyResponse> {
    @Expose
    public String clueUserName;
    @Expose
    public String company;
    @Expose
    public String mobilePhone;
    /**
     * comId, latitude and longitude are primitives, so they hold 0 rather than null when the
     * caller leaves them unset.
     */
    @Expose
    public long comId;
    @Expose
    public String encryptUserId;
    @Expose
    public String remark;
    @Expose
    public String address;
    @Expose
    public String province;
    @Expose
    public String city;
    @Expose
    public String district;
    @Expose
    public double latitude;
    @Expose
    public double longitude;

    public CustomerClueSubmitRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.clueAddApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
