/*
 * Parameterless GET to ApiUrls.userMarkLabelManageListApi whose reply, LabelManagerRespone, holds
 * labelList; the class itself adds no parameters.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class LabelManagerRequest extends BaseApiRequest<LabelManagerRespone> {

    public LabelManagerRequest(HttpCallback<LabelManagerRespone> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userMarkLabelManageListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
