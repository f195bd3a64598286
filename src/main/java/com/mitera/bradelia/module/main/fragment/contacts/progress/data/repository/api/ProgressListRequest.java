/*
 * GET request for the cards in one progress status. The caller sets status to the tab's code
 * before launching; the role decides the endpoint, so Boss users get geekList filled and geek
 * users get bossList filled. BossProgressFragment.getCards reads geekList and
 * GeekProgressFragment.getCards reads bossList, each falling back to an empty list when theirs is
 * null.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.boss.GeekCardBean;
import com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity.geek.BossCardBean;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import java.util.List;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * 进度列表：boss 得到一个状态下的牛人卡片，牛人得到职位卡片
 */
public class ProgressListRequest extends BaseApiRequest<ProgressListRequest.ProgressListResponse> {

    /** 状态Tab的值 */
    @Expose
    public int status;

    /**
     * Only a callback constructor exists, so every list request carries a response handler.
     */
    public ProgressListRequest(HttpCallback<ProgressListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Picks the endpoint from the user's role at the moment the URL is built.
        return UserManager.isBoss() ? ApiUrls.bossProgressGeekListApi : ApiUrls.geekProgressBossListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    public static class ProgressListResponse extends HttpResponse {
        private static final long serialVersionUID = 1L;

        public List<GeekCardBean> geekList;
        public List<BossCardBean> bossList;
    }
}
