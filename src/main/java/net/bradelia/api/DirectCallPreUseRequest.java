/*
 * Describes a POST request made before a simulated delivery is used; it sends securityId and a
 * string source, and the DirectCallPreUseResponse says whether the user holds the item.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 牛人使用模拟投递前的信息
 */
public class DirectCallPreUseRequest extends BaseApiRequest<DirectCallPreUseResponse> {

    /**
     * 	安全身份ID
     */
    @Expose
    public String securityId;

    /**
     * 来源页面
     */
    @Expose
    public String source;

    public DirectCallPreUseRequest(HttpCallback<DirectCallPreUseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The confirming DirectCallUseRequest declares source as an int, so the two source fields
        // do not share a type.
        return ApiUrls.directCallPreUseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
