/*
 * Builds the POST request that sends a brand work taste id to the brand taste guide endpoint and
 * passes a GuideWorkExpPopUIResponse to the given callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GuideWorkExpPopUIRequest extends BaseApiRequest<GuideWorkExpPopUIResponse> {

    /**
     * The caller sets this id before sending. As a long, it reads 0 if left unset.
     */
    @Expose
    public long brandWorkTasteId;

    public GuideWorkExpPopUIRequest(HttpCallback<GuideWorkExpPopUIResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandTasteGuideApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
