/*
 * POST request to ApiUrls.jobAddressSuggestApi carrying city and area names and their codes. Every
 * field is a String that stays null unless set.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class AddressSuggestRequest extends BaseApiRequest<AddressSuggestResponse>{

    @Expose
    public String city;

    @Expose
    public String area;

    @Expose
    public String cityCode;

    @Expose
    public String areaCode;

    public AddressSuggestRequest(HttpCallback<AddressSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.jobAddressSuggestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
