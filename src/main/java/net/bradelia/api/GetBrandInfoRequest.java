/*
 * Describes a GET call for one brand's info. The brand id and related query values are @Expose
 * fields, and the signed-in role picks between a geek endpoint and a boss endpoint. getUrl reads
 * the role on every call rather than storing it.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBrandInfoRequest extends BaseApiRequest<GetBrandInfoResponse> {
    @Expose
    public String brandId;
    @Expose
    public String lid;
    @Expose
    public String sf;
    @Expose
    public String topicId;
    @Expose
    public boolean hasNewJob;

    @Expose
    public String securityId;

    @Expose
    public int sourceType;

    public GetBrandInfoRequest(HttpCallback<GetBrandInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // If UserManager.isGeek() is true, the call uses geekBrandInfoApi; every other case falls
        // through to bossBrandInfoApi.
        if (UserManager.isGeek()) {
            return ApiUrls.geekBrandInfoApi;
        } else {
            return ApiUrls.bossBrandInfoApi;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    public String toString() {
        // Prints brandId, lid, sf, topicId, hasNewJob and sourceType, with strings in single
        // quotes; securityId is not part of the text.
        return "GetBrandInfoRequest{" +
                "brandId='" + brandId + '\'' +
                ", lid='" + lid + '\'' +
                ", sf='" + sf + '\'' +
                ", topicId='" + topicId + '\'' +
                ", hasNewJob=" + hasNewJob +
                ", sourceType=" + sourceType +
                '}';
    }
}
