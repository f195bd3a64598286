/*
 * POST to ApiUrls.focusBrandAddApi with a plain SuccessResponse reply. The identifying fields lid,
 * brandId and securityId go out with an int flag and an int source; ints left unset stay 0, which
 * matches none of the listed source values.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 关注公司 / 取消关注 请求
 */
public class LikeOrDislikeCompanyRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public String lid;
    @Expose
    public int flag;
    // 1:公司详情页点✘按钮直接点“就这样吧” 2:base页面点关闭 3:详情页进行关注反馈
    @Expose
    public int source;
    @Expose
    public long brandId;
    @Expose
    public String securityId;

    public LikeOrDislikeCompanyRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.focusBrandAddApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
