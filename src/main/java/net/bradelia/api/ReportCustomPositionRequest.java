/*
 * Posts a custom position name to one of two endpoints picked from the current user's role, and
 * reads the customPositionId back through ReportCustomPositionResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ReportCustomPositionRequest extends BaseApiRequest<ReportCustomPositionResponse> {
    @Expose
    public long occurPositionCode;           //	批量上报时使用
    @Expose
    public String name;                      //	上报的customPosition名称  (新增或更新传)
    @Expose
    public int search;                       //	Int 1:boss、蓝领搜索上报 0：官方

    public ReportCustomPositionRequest(HttpCallback<ReportCustomPositionResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        // The role is read on every call, so the endpoint follows UserManager.isBoss() at the
        // moment getUrl runs: boss users hit the boss endpoint, everyone else the geek one.
        return UserManager.isBoss() ? ApiUrls.bossCustomPositionApi : ApiUrls.geekCustomPositionApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
