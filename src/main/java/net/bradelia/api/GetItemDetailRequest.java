/*
 * POST request to ApiUrls.itemDetailUniteApi asking for one item's detail by itemType and a source
 * string, answered with GetItemDetailResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取单个道具的详细介绍内容
 */
public class GetItemDetailRequest extends BaseApiRequest<GetItemDetailResponse> {

    /**
     * itemType defaults to 0 and source to null until set.
     */
    @Expose
    public int itemType;

    @Expose
    public String source;

    public GetItemDetailRequest(HttpCallback<GetItemDetailResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.itemDetailUniteApi;
    }

    /**
     * Uses POST, while most neighbouring item requests use GET.
     */
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
