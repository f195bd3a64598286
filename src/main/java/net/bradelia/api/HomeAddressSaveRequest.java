/*
 * Sends a home address in a POST to the home address save endpoint, with its place title,
 * province, city, area and coordinates. A SuccessBooleanResponse is reported through an
 * ApiRequestCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class HomeAddressSaveRequest extends BaseApiRequest<SuccessBooleanResponse> {
    @Expose
    public String type;
    @Expose
    public String address;
    @Expose
    public String poiTitle;
    @Expose
    public String provinceName;
    @Expose
    public String cityName;
    @Expose
    public String cityCode;
    @Expose
    public String from;
    @Expose
    public String areaName;
    /**
     * Latitude and longitude are primitives, so an unset pair reads as 0.0, 0.0 rather than null.
     */
    @Expose
    public double latitude;
    @Expose
    public double longitude;

    /**
     * Takes an ApiRequestCallback, where the other requests in this package take an HttpCallback.
     */
    public HomeAddressSaveRequest(ApiRequestCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.homeAddressSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
