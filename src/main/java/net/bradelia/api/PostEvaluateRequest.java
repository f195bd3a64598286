/*
 * Posts a session evaluation to the session evaluate endpoint: options, remark and result type as
 * strings, plus customer user, message and star ids as longs. The long ids default to 0 when left
 * unset, and Gson writes that 0 rather than leaving the key out.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class PostEvaluateRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String options;
    @Expose
    public String remark;
    @Expose
    public String resultType;
    @Expose
    public long customerUserId;
    @Expose
    public long msgId;
    @Expose
    public long starId;

    public PostEvaluateRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.sessionEvaluateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
