/*
 * Describes a GET request to ApiUrls.prolongCardApi for a scene card page, typed to
 * GetSceneCardResponse and keyed by jobId and source. It can be built with or without an
 * HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * File Description:获取场景卡对应的页面实体类
 */
public class GetSceneCardRequest extends BaseApiRequest<GetSceneCardResponse> {

    public static final int SOURCE_F1_LIST = 1;//F1职位列表进入
    public static final int SOURCE_F2_NEW_GEEK = 2;//F2已开启全自动聘后，顶部新牛人进入

    @Expose
    public long jobId;

    /**
     * The constants above give its known values, 1 and 2. Being static, those constants are not
     * serialized with the instance, and only this field carries the value.
     */
    @Expose
    public int source;

    public GetSceneCardRequest() {
    }

    public GetSceneCardRequest(HttpCallback<GetSceneCardResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.prolongCardApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
