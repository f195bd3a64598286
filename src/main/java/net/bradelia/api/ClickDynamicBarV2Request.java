/*
 * Sends a POST recording a click on a dynamic bar, with the bar's id and two integer flags. The
 * server's answer is parsed into ClickDynamicBarV2Response and handed to the callback given to the
 * constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ClickDynamicBarV2Request extends BaseApiRequest<ClickDynamicBarV2Response> {
    /*
    barId:招呼列表本次点击的dynamicBarId
    hasRedDot: 是否需要更新 1 更新 0 不更新
            hasNotic: 是否需要更新 1 更新 0 不更新
             */
    @Expose
    public long barId;
    /**
     * Both flags are ints rather than booleans, so callers pass the numeric values listed in the
     * block comment above.
     */
    @Expose
    public int hasRedDot;
    @Expose
    public int hasNotic;

    public ClickDynamicBarV2Request(HttpCallback<ClickDynamicBarV2Response> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.dynamicBarClickApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
