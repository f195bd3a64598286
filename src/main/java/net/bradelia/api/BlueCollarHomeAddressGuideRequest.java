/*
 * Describes a GET to homeAddressTipCheckApi that sends two long values, expectId and tag, answered
 * with BlueCollarHomeAddressGuideResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 蓝领—获取家庭住址引导
 */
public class BlueCollarHomeAddressGuideRequest extends BaseApiRequest<BlueCollarHomeAddressGuideResponse>{

    @Expose
    public long expectId;

    /**
     * A long like expectId. Both default to 0 if the caller leaves them unset.
     */
    @Expose
    public long tag;

    /**
     * Creates an instance with no callback. Use the other constructor when the result must be
     * delivered.
     */
    public BlueCollarHomeAddressGuideRequest() {
        super();
    }

    public BlueCollarHomeAddressGuideRequest(HttpCallback<BlueCollarHomeAddressGuideResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.homeAddressTipCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
