/*
 * Describes a GET call with no fields of its own to the upload-signature URL in UrlConfig. The
 * callback passed to BaseApiRequest is typed to receive a GetUploadSignatureResponse.
 */
package com.mitera.bradelia.net.request;

import com.mitera.bradelia.net.UrlConfig;
import com.mitera.bradelia.net.response.GetUploadSignatureResponse;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取上传的授权
 */
public class GetUploadSignatureRequest extends BaseApiRequest<GetUploadSignatureResponse> {

    public GetUploadSignatureRequest(HttpCallback<GetUploadSignatureResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_GET_UPLOAD_SIGNATURE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
