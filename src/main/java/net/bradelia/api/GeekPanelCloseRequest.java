/*
 * POSTs the closing of a client-side floating panel, naming it by panelType, and receives
 * GeekPanelCloseResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述:C端浮层关闭请求
 */
public class GeekPanelCloseRequest extends BaseApiRequest<GeekPanelCloseResponse> {
    /**
     * Matches the panelType field of GeekPanelQueryResponse.Card by name and type.
     */
    @Expose
    public String panelType;

    public GeekPanelCloseRequest(HttpCallback<GeekPanelCloseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.panelCancelApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
