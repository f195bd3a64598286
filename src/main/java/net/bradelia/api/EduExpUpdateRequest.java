/*
 * Describes a POST request that saves an education entry, whether edited or new, and parses the
 * reply into an EduExpUpdateResponse; the class declares no exposed fields of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 教育经历修改（编辑/新建）
 */
public class EduExpUpdateRequest extends BaseApiRequest<EduExpUpdateResponse> {

    public EduExpUpdateRequest(HttpCallback<EduExpUpdateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.eduExpSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
