/*
 * POST request to ApiUrls.maskCompanyAddApi carrying a name, a comIds string and two int fields,
 * checkall and totalCount.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class AddMaskCompanyRequest extends BaseApiRequest<AddMaskCompanyResponse>{

    @Expose
    public String name;
    @Expose
    public String comIds;
    /**
     * Both int fields default to 0 when the caller leaves them unset.
     */
    @Expose
    public int checkall;
    @Expose
    public int totalCount;



    public AddMaskCompanyRequest(HttpCallback<AddMaskCompanyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return  ApiUrls.maskCompanyAddApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
