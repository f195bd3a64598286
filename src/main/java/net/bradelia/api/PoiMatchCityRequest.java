/*
 * Describes a GET call to the poi match city endpoint, sending city, area and province names and a
 * city code, answered by PoiMatchCityResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class PoiMatchCityRequest extends BaseApiRequest<PoiMatchCityResponse> {
    @Expose
    public String cityName;
    @Expose
    public String areaName;
    @Expose
    public String provinceName;
    /**
     * Sent together with the three names. The reply reports isMatchCityCode and a zpCityCode.
     */
    @Expose
    public String matchCityCode;

    public PoiMatchCityRequest(ApiRequestCallback<PoiMatchCityResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.poiMatchCityApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
