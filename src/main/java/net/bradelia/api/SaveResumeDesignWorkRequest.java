/*
 * POSTs a design draft held as one JSON string to ApiUrls.resumeDesignSaveApi, with the result
 * typed as SaveResumeDesignWorkResponse, which adds nothing to HttpResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 保存简历json
 */

public class SaveResumeDesignWorkRequest extends BaseApiRequest<SaveResumeDesignWorkResponse> {
    /**
     * Holds already-serialized JSON text, not an object, so the caller converts the design before
     * assigning it.
     */
    @Expose
    public String designJson;//设计稿json
    public SaveResumeDesignWorkRequest(HttpCallback<SaveResumeDesignWorkResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.resumeDesignSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
