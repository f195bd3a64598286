/*
 * Describes a POST request that accepts an exchange and supplies its own callback rather than
 * taking one from the caller. On success, that callback shows the server's errorMsg as a toast
 * when one is present, so a refusal reason still reaches the user when the call itself succeeds.
 */
package net.bradelia.api;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.RequestExtras;
import com.lordera.http.config.RequestMethod;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.SimpleHttpCallback;

/**
 * 许可开启交换
 */
public class ExchangeAuthAcceptRequest extends BaseApiRequest<ExchangeAuthAcceptResponse> {

    /**
     * 数据库主键
     */
    @Expose
    public String mid;

    @Expose
     public String friendId;

    /**
     * 交换微信/手机号/简历
     */
    @Expose
    public String authType;

    /**
     * Takes no callback parameter, so the toast is the only visible result of this request.
     */
    public ExchangeAuthAcceptRequest() {
        super(new SimpleHttpCallback<ExchangeAuthAcceptResponse>() {
            @Override
            public void onSuccess(RequestExtras<ExchangeAuthAcceptResponse> resp) {
                // A null or empty message shows no toast.
                if (!TextUtils.isEmpty(resp.value.errorMsg)) {
                    ToastUtils.showText(resp.value.errorMsg);
                }
            }
        });
    }

    @Override
    public String getUrl() {
        return ApiUrls.exchangeAuthAcceptApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
