/*
 * POST to ApiUrls.eduDegreeConfirmApi with no exposed fields of its own; the callback passed to
 * the constructor is typed for a SuccessResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCheckEduDegreeConfirmRequest extends BaseApiRequest<SuccessResponse> {
    public GeekCheckEduDegreeConfirmRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.eduDegreeConfirmApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
