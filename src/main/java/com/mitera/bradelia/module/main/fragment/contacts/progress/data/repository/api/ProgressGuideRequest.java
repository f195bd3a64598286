/*
 * GET request for the progress guide cards: Boss users get geek cards and geek users get job
 * cards. The endpoint is picked from UserManager.isBoss() each time getUrl runs. Both lists share
 * one response type, so callers read the list that matches the role.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import java.util.List;

import net.bradelia.api.bean.ServerGeekListBean;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 面试过程引导：boss 得到牛人卡片，牛人得到职位卡片
 */
public class ProgressGuideRequest extends BaseApiRequest<ProgressGuideRequest.ProgressGuideResponse> {

    public ProgressGuideRequest() {
    }

    public ProgressGuideRequest(HttpCallback<ProgressGuideResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UserManager.isBoss() ? ApiUrls.bossProgressGuideApi : ApiUrls.geekProgressGuideApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    public static class ProgressGuideResponse extends HttpResponse {
        private static final long serialVersionUID = 1L;

        /**
         * The Boss-side list; server geek list beans, not the GeekCardBean type used by the
         * progress list.
         */
        public List<ServerGeekListBean> geekCardList;
        /**
         * The geek-side list, holding server job card beans.
         */
        public List<ServerJobCardBean> bossCardList;
    }
}
