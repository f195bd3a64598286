/*
 * Describes a GET call to intermediaryJobContactListApi that asks for the custom contacts of one
 * job. The answer arrives as AgentGetCustomContactListResponse through the callback handed to
 * BaseApiRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 获取中介自定义联系人列表
 */
public class AgentGetCustomContactListRequest extends BaseApiRequest<AgentGetCustomContactListResponse> {

    @Expose
    public long jobId;

    public AgentGetCustomContactListRequest(HttpCallback<AgentGetCustomContactListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.intermediaryJobContactListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
