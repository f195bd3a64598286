/*
 * Describes a POST that records a skip of the suggested addition, carrying an int dataSource,
 * whose reply is a SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 暂不添加,跳过
 */
public class SuggestExpectTemporaryNotAddRequest extends BaseApiRequest<SuccessBooleanResponse> {

    /**
     * Primitive int, so dataSource holds 0 unless the caller assigns it.
     */
    @Expose
    public int dataSource;

    public SuggestExpectTemporaryNotAddRequest(HttpCallback<SuccessBooleanResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.expectSuggestNoMoreApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
