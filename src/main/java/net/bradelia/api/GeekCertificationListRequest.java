/*
 * GET to ApiUrls.certificationConfigListApi carrying no exposed fields; the callback is typed for
 * a GeekCertificationListResponse, whose result field holds a list of CertificationItemBean.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCertificationListRequest extends BaseApiRequest<GeekCertificationListResponse> {

    public GeekCertificationListRequest(HttpCallback<GeekCertificationListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.certificationConfigListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
