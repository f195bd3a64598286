/*
 * Describes a POST to intermediarySaveContactApi that saves one custom contact for a job. The
 * contact is named by id, name and phone, and the reply is a plain HttpResponse with no extra
 * fields.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * @Description 新增/编辑中介自定义联系人
 */
public class AgentSaveCustomContactRequest extends BaseApiRequest<HttpResponse> {

    /**
     * Kept as a String while jobId is a long, so the two ids are built differently by callers.
     */
    @Expose
    public String contactId;

    @Expose
    public String contactName;

    @Expose
    public String contactPhone;

    @Expose
    public long jobId;

    public AgentSaveCustomContactRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.intermediarySaveContactApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

}
