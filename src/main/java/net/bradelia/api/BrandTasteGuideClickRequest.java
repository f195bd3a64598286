/*
 * Sends a GET to ApiUrls.brandWorkTasteClickCountApi carrying one groupId, and expects a
 * BrandTasteGuideResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BrandTasteGuideClickRequest extends BaseApiRequest<BrandTasteGuideResponse> {

    public BrandTasteGuideClickRequest(HttpCallback<BrandTasteGuideResponse> callback) {
        super(callback);
    }

    /**
     * Builds an instance without a callback, through BaseApiRequest's implicit no-argument
     * constructor, so no result handler is supplied here.
     */
    public BrandTasteGuideClickRequest() {
    }

    /**
     * 工作品味营销名片id
     */
    @Expose
    public int groupId;

    @Override
    public String getUrl() {
        return ApiUrls.brandWorkTasteClickCountApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
