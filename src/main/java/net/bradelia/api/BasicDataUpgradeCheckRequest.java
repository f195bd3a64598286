/*
 * Describes a POST to upgradeCheckApi that sends one int status. Its BasicDataUpgradeCheckResponse
 * comes from the com.selrara.network.response package rather than this one.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;
import com.selrara.network.response.BasicDataUpgradeCheckResponse;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 基础数据升级检查
 */
public class BasicDataUpgradeCheckRequest extends BaseApiRequest<BasicDataUpgradeCheckResponse> {

    /**
     * Defaults to 0 when the caller leaves it unset, since it is a primitive int.
     */
    @Expose
    public int status;

    public BasicDataUpgradeCheckRequest(HttpCallback<BasicDataUpgradeCheckResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.upgradeCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
