/*
 * GET request that asks the server whether the progress feature is switched on for the current
 * user. The URL is chosen on each getUrl call from UserManager.isBoss(), so Boss and geek users
 * hit different endpoints. The answer comes back in the boolean result of ProgressGrayResponse.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 面试进度灰度检查：boss 与牛人各走自己身份的接口
 */
public class ProgressGrayRequest extends BaseApiRequest<ProgressGrayRequest.ProgressGrayResponse> {

    public ProgressGrayRequest() {
    }

    public ProgressGrayRequest(HttpCallback<ProgressGrayResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The role is read when the URL is built, not when the request is created.
        return UserManager.isBoss() ? ApiUrls.bossProgressGrayCheckApi : ApiUrls.geekProgressGrayCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    public static class ProgressGrayResponse extends HttpResponse {
        private static final long serialVersionUID = 1L;

        /**
         * True when the check passes for this user.
         */
        public boolean result;
    }
}
