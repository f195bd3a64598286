/*
 * Describes a parameterless GET request for school information at ApiUrls.schoolInfoApi. The
 * result is typed as GetSchoolInfoResponse and goes to the callback passed to the constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取学校信息
 */

public class GetSchoolInfoRequest extends BaseApiRequest<GetSchoolInfoResponse> {

    public GetSchoolInfoRequest(HttpCallback<GetSchoolInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.schoolInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
