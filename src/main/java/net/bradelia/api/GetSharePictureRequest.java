/*
 * Describes a GET request for a general share picture at ApiUrls.wjdSharePictureApi. The caller
 * chooses the kind of picture through the int fields shareType and switchText. The result is
 * parsed as GetWjdSharePictureResponse rather than a response named after this class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取通用分享图片
 */

public class GetSharePictureRequest extends BaseApiRequest<GetWjdSharePictureResponse> {

    @Expose
    public int shareType;
    @Expose
    public int switchText;

    public GetSharePictureRequest(HttpCallback<GetWjdSharePictureResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.wjdSharePictureApi;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
