/*
 * Reports course video progress by POSTing the resource id, the studied duration and an isEnd
 * flag. The response is typed as the base HttpResponse, so no extra result fields are parsed.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetOperateProgressRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long doneDuration;//已学习视频时长
    @Expose
    public String resourceId;//视频Id
    @Expose
    public int isEnd;//是否已学习到视频末尾 0:未完成 1:已完成

    public GetOperateProgressRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.courseOperateResourceApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
