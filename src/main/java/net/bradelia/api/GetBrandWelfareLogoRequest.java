/*
 * Describes a GET call to ApiUrls.brandWelfareLogoApi with no parameters. Its reply,
 * GetBrandWelfareLogoResponse, carries the list of logos to show.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取需要展示公司版福利图标的列表<br>
 */

public class GetBrandWelfareLogoRequest extends BaseApiRequest<GetBrandWelfareLogoResponse> {
    /**
     * The only constructor takes a callback, so every instance reports its reply through
     * BaseApiRequest.
     */
    public GetBrandWelfareLogoRequest(HttpCallback<GetBrandWelfareLogoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandWelfareLogoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
