/*
 * Describes a POST to ApiUrls.brandSeniorAddOrUpdateApi that carries a senior's title and name
 * along with a senior id and a brand id, answered with an UpdateSeniorBasicResponse through an
 * ApiRequestCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class UpdateSeniorBasicRequest extends BaseApiRequest<UpdateSeniorBasicResponse> {
    @Expose
    public String title;
    /**
     * A long that stays 0 unless the caller assigns it.
     */
    @Expose
    public long seniorId;
    @Expose
    public String name;
    @Expose
    public long brandId;

    public UpdateSeniorBasicRequest(ApiRequestCallback<UpdateSeniorBasicResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandSeniorAddOrUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
