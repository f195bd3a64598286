/*
 * Sends a GET to ApiUrls.geekVipInfoApi that returns GeekVipInfoReponse; only the implicit
 * no-argument constructor exists, so no callback is supplied through this class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取候选人vip信息
 */
public class GeekVipInfoRequest extends BaseApiRequest<GeekVipInfoReponse> {
    @Override
    public String getUrl() {
        return ApiUrls.geekVipInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
