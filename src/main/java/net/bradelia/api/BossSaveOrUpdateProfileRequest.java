/*
 * POSTs to the profile save endpoint to save or update the recruiter's basic information; the
 * class declares no fields and uses the plain HttpResponse as its result type.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

// 招聘者主页 -- 保存/更新招聘者基本信息
public class BossSaveOrUpdateProfileRequest extends BaseApiRequest<HttpResponse> {

    public BossSaveOrUpdateProfileRequest(HttpCallback<HttpResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossProfileSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
