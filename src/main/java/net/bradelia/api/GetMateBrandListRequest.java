/*
 * Pages through the mate brand list with a GET that sends page, pageSize and a queryParam string.
 * The result is typed as GetMateBrandListResponse and reaches the callback given to the
 * constructor.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetMateBrandListRequest extends BaseApiRequest<GetMateBrandListResponse> {
    @Expose
    public int page;
    @Expose
    public int pageSize;
    @Expose
    public String queryParam;

    public GetMateBrandListRequest(HttpCallback<GetMateBrandListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.mateBrandListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
