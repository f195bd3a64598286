/*
 * Describes a POST request to ApiUrls.saveMomentUserInfoApi that sends an avatar, a nickname and
 * an isReal flag. It is typed to the base HttpResponse, so the reply gives the caller no fields
 * beyond the base ones.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * File Description: 保存c端用户信息
 */
public class GetSaveUserInfoRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String avatar;

    @Expose
    public String nickname;

    // 是否真人认证：1：真人   0：否
    @Expose
    public int isReal;

    public GetSaveUserInfoRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.saveMomentUserInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
