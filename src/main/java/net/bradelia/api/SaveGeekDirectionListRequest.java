/*
 * Posts a list of directions, serialized by the caller into the single string directions, for the
 * expectation in expectId to the expect direction set endpoint, and reads the reply as
 * SaveGeekDirectionListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class SaveGeekDirectionListRequest extends BaseApiRequest<SaveGeekDirectionListResponse> {

    @Expose
    public long expectId;
    @Expose
    public String directions;               // List 格式：["通信","房地产","IT"]

    public SaveGeekDirectionListRequest(HttpCallback<SaveGeekDirectionListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.expectDirectionSetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
