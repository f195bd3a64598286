/*
 * Posts a new mark on a job seeker or boss, giving the page, the mark type and the reason codes.
 * It also sends the security, job, expectation and lid fields that ContactAntiRejectRequest sends
 * when removing one. The reply is parsed into ContactRejectResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 添加点评
 */
public class ContactRejectRequest extends BaseApiRequest<ContactRejectResponse> {

    @Expose
    public long markId;//点评的标识（求职者就是boss的id 招聘端就是牛人的id）
    @Expose
    public int pageType;//页面类型，1.求职者 2.招聘高投递 3.招聘新邀请 4.招聘新投递  5.招聘新消息列表  6.招聘已拒绝列表  7.招聘推荐牛人列表  -1为AI点评
    @Expose
    public long markType;//点评类型，0:点评消除沟通被拒绝 1:已拒绝列表
    /**
     * Reason 8 and page type -1 both stand for AI marks in the listed codes, so an AI mark sets
     * both.
     */
    @Expose
    public int markReason;//点评原因，1:状态不匹配 2:薪资福利不匹配 3:不符合我的岗位要求  8:AI点评

    @Expose
    public String securityId;// Boss或牛人加密的id

    @Expose
    public long jobId;// jobId

    @Expose
    public long expectId;//期望id

    @Expose
    public String lid;

    public ContactRejectRequest(HttpCallback<ContactRejectResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.userMarkAddApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
