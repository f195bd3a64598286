/*
 * POST request to the upgrade-check endpoint carrying a status value. Its
 * BasicDataUpgradeCheckResponse goes to the callback given to the constructor.
 */
package com.selrara.network.request;

import com.selrara.network.response.BasicDataUpgradeCheckResponse;
import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 检查文件是否需要升级
 */
public class BasicDataUpgradeCheckRequest extends BaseApiRequest<BasicDataUpgradeCheckResponse> {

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

    @Expose
    public int status;
}
