/*
 * Sends one field, backGroundImg, by POST to ApiUrls.bossProfileBackgroundSaveApi, with the
 * constructor's callback typed to a plain HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class SaveOrUpdateBackGroundImgRequest extends BaseApiRequest<HttpResponse> {
    public SaveOrUpdateBackGroundImgRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Expose
    public String backGroundImg;

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileBackgroundSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
