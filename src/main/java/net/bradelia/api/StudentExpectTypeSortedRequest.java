/*
 * POSTs a type ordering in settingValues to ApiUrls.f1TabConfigSortApi, and success comes back as
 * a SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 保存类型排序
 */

public class StudentExpectTypeSortedRequest extends BaseApiRequest<SuccessBooleanResponse> {
    public StudentExpectTypeSortedRequest(HttpCallback<SuccessBooleanResponse> callback) {
        super(callback);
    }

    /**
     * A single String, so the caller must encode the whole order into it.
     */
    @Expose
    public String settingValues;

    @Override
    public String getUrl() {
        return ApiUrls.f1TabConfigSortApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
