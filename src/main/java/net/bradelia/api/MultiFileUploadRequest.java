/*
 * Describes a POST upload to a URL supplied by the caller, sending a source field and reading back
 * a list of image URL beans.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BossUploadApiRequest;

public class MultiFileUploadRequest extends BossUploadApiRequest<MultiFileUploadResponse> {
    public String url;

    @Expose
    public String source;

    public MultiFileUploadRequest(HttpCallback<MultiFileUploadResponse> callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
