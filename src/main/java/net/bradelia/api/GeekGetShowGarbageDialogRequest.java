/*
 * GET check for whether the resume-slimming dialog should appear, keyed by an int tag.
 * GeekIsShowDialogResponse turns the server's showType into a yes or no.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述:精简简历相关接口
 */
public class GeekGetShowGarbageDialogRequest extends BaseApiRequest<GeekIsShowDialogResponse> {

    // 删除标签id
    @Expose
    public int tag;

    public GeekGetShowGarbageDialogRequest(HttpCallback<GeekIsShowDialogResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.resumeLayerShowApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
