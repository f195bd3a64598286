/*
 * Describes a POST to the job poi transfer endpoint carrying a point's coordinates, address parts,
 * title, snippet and job id, answered by a translated poi address.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class PoiTranslateRequest extends BaseApiRequest<PoiTranslateResponse> {
    @Expose
    public String snippet;
    /**
     * Latitude and longitude are doubles that default to 0.0, so an unset pair goes out as 0,0.
     */
    @Expose
    public double poiLatitude;
    @Expose
    public double poiLongitude;
    @Expose
    public String poiCity;
    @Expose
    public String poiArea;
    @Expose
    public String poiStreet;
    @Expose
    public String poiTitle;
    @Expose
    public String poiProvince;
    @Expose
    public long jobId;

    public PoiTranslateRequest(HttpCallback<PoiTranslateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobPoiTransferApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
