/*
 * Deletes media through a GET on the delete-media endpoint. It carries a media id and a video id
 * and types the result as DelMediaResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class DelMediaRequest extends BaseApiRequest<DelMediaResponse> {

    @Expose
    public String mediaId;
    @Expose
    public String videoId;

    /**
     * Both ids stay null unless the caller sets them after construction.
     */
    public DelMediaRequest(HttpCallback<DelMediaResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.deleteMediaApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
