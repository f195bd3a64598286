/*
 * Posts a report about a group member to the group member report endpoint, with the report text,
 * picture URLs and a scope, and reads the reply as SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ReportGroupMemberRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public String gid;
    @Expose
    public String uid;
    @Expose
    public long scope;                  //  0.职位  1.公司
    @Expose
    public String content;              //  举报内容
    @Expose
    public String picUrls;              //  举报图片Url
    @Expose
    @Deprecated
    public long userId;                 //  已废弃，使用uid
    @Expose
    @Deprecated
    public long groupId;                //  已废弃，使用gid

    public ReportGroupMemberRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupReportMemberApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
