/*
 * Describes a POST request that declines an exchange by sending the record key, the friend id and
 * the index of the chosen button, and returns a SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 拒绝开启交换
 */
public class ExchangeAuthRejectRequest extends BaseApiRequest<SuccessBooleanResponse> {

    /**
     * 数据库主键
     */
    @Expose
    public String mid;

    @Expose
    public String friendId;

    /**
     * 选择按钮的index
     */
    @Expose
    public String index;

    public ExchangeAuthRejectRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }



    @Override
    public String getUrl() {
        // Posts to the button-update endpoint, and the choice travels in index.
        return ApiUrls.exchangeAuthButtonUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
