/*
 * Posts the removal of an earlier mark, identified by markId. It also sends the page it came from,
 * the mark type, the security id, job and expectation ids, and lid. The reply is parsed into
 * ContactAntiRejectResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 消除评价
 */
public class ContactAntiRejectRequest extends BaseApiRequest<ContactAntiRejectResponse> {

    @Expose
    public long markId;//点评Id
    @Expose
    public int pageType;//页面类型，1.求职者 2.招聘高投递 3.招聘新邀请 4.招聘新投递  5.招聘新消息列表  6.招聘已拒绝列表  7.招聘推荐牛人列表
    @Expose
    public int markType;//点评类型，0:点评消除沟通被拒绝 1:已拒绝列表
    @Expose
    public String securityId;
    @Expose
    public long jobId;
    @Expose
    public long expectId;
    @Expose
    public String lid;

    public ContactAntiRejectRequest(HttpCallback<ContactAntiRejectResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Targets the mark-delete endpoint, the counterpart of the mark-add endpoint that
        // ContactRejectRequest uses with nearly the same fields.
        return ApiUrls.userMarkDelApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
