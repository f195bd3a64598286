/*
 * Describes a GET to batchCommPullMessageApi. It has no fields of its own and returns a
 * BatchCommunicationResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 批量沟通
 */
public class BatchCommunicateGeekRequest extends BaseApiRequest<BatchCommunicationResponse> {

    public BatchCommunicateGeekRequest(HttpCallback<BatchCommunicationResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchCommPullMessageApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
