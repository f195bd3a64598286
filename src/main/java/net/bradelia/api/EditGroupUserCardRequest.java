/*
 * Describes a POST request that updates a group member card and returns a SuccessResponse; the
 * class declares no exposed fields of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 编辑群名片
 */

public class EditGroupUserCardRequest extends BaseApiRequest<SuccessResponse> {

    public EditGroupUserCardRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupCardUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
