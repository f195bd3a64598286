/*
 * Describes a POST request for a theme aggregation page. It carries themeId, pageSize and page.
 * getUrl checks UserManager.isBoss() on each call: bosses get bossBrandQaThemeAggregationApi, and
 * every other role gets the geek endpoint. It is one of the few requests here sent as POST rather
 * than GET.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 实战派主题聚合页
 */

public class GetThemeAggregationRequest extends BaseApiRequest<GetThemeAggregationRresponse> {

    @Expose
    public long themeId;
    @Expose
    public int pageSize;
    @Expose
    public int page;

    public GetThemeAggregationRequest(HttpCallback<GetThemeAggregationRresponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UserManager.isBoss() ? ApiUrls.bossBrandQaThemeAggregationApi : ApiUrls.geekBrandQaThemeAggregationApi;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
