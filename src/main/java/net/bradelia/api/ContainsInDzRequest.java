/*
 * Calls the endpoint ApiUrls names dzSyncContainsApi with a GET that sends no fields of its own,
 * and parses the reply into ContainsInDzResponse for the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 内容审核
 */
public class ContainsInDzRequest extends BaseApiRequest<ContainsInDzResponse> {

    public ContainsInDzRequest(HttpCallback<ContainsInDzResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.dzSyncContainsApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
