/*
 * Posts labels in labelJson to the geek label save endpoint; the reply is typed as the plain
 * HttpResponse, so the callback gets only the base response fields.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class SaveBlueAdvantageLabelRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String labelJson;          //标签  多个标签用逗号隔开

    public SaveBlueAdvantageLabelRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekLabelSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
