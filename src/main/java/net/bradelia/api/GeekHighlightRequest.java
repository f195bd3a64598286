/*
 * POSTs the marking or unmarking of a geek. It sends the geek id, a job security id, descriptive
 * words and the operation type, and receives GeekHighlightResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述: 标记、取消标记牛人的接口
 */
public class GeekHighlightRequest extends BaseApiRequest<GeekHighlightResponse> {
    /**
     * A job security id held as a String, separate from the numeric geekId below.
     */
    @Expose
    public String securityJid;
    // 描述或标签
    @Expose
    public String words;
    // 标记 (1)、取消标记 (2)
    @Expose
    public int operateType;
    /**
     * A long that defaults to 0 when unset.
     */
    @Expose
    public long geekId;

    public GeekHighlightRequest(HttpCallback<GeekHighlightResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekHighlightApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
