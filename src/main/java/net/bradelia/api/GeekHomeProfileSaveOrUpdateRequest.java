/*
 * POSTs a create-or-update of a geek's home profile: nickname, title, sign introduction,
 * personality labels and background image, all keyed by geekId. The reply is a bare HttpResponse,
 * so success can only be read from its base fields.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GeekHomeProfileSaveOrUpdateRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long geekId;
    @Expose
    public String nickname;
    @Expose
    public String geekTitle;
    @Expose
    public String signIntroduce;
    /**
     * Several labels are held in one String, in a format the caller decides.
     */
    @Expose
    public String personalityLabels;
    @Expose
    public String backgroundImg;

    public GeekHomeProfileSaveOrUpdateRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekProfileSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
