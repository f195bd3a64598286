/*
 * Builds a GET call to ApiUrls.eduExpUpdateWarnApi that carries an education entry id and a school
 * id, and its reply is GeekEduAuthenticationNotifyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 查询用户是否可以修改学校背景
 */
public class GeekEduAuthenticationNotifyRequest extends BaseApiRequest<GeekEduAuthenticationNotifyResponse> {
    /**
     * Both ids are longs that default to 0, and the request exposes them as a pair, so set both.
     */
    @Expose
    public long eduId;
    @Expose
    public long schoolId;

    public GeekEduAuthenticationNotifyRequest(HttpCallback<GeekEduAuthenticationNotifyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.eduExpUpdateWarnApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
