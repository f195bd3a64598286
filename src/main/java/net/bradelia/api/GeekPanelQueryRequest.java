/*
 * Parameterless GET for the floating panels to show. Unlike the other requests it declares no
 * constructor, so only the implicit no-argument one exists and no callback is passed in.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 描述:C端浮层查询请求
 */
public class GeekPanelQueryRequest extends BaseApiRequest<GeekPanelQueryResponse> {
    @Override
    public String getUrl() {
        return ApiUrls.panelQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
