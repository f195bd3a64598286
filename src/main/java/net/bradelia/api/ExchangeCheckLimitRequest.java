/*
 * Describes a GET request that checks an exchange of the given type for a securityId; it returns
 * an ExchangeChatRespone whose status and alert describe the outcome.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ExchangeCheckLimitRequest extends BaseApiRequest<ExchangeChatRespone> {

    /**
     * 安全身份ID
     */
    @Expose
    public String securityId;
    /**
     * 类型
     */
    @Expose
    public String type;

    public ExchangeCheckLimitRequest(HttpCallback<ExchangeChatRespone> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.exchangeTestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
