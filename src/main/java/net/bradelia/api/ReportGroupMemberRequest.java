package net.bradelia.api;

import com.google.gson.a.a_2;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Reports a group member; gid and uid are the current identifiers.
 */
public class ReportGroupMemberRequest extends BaseApiRequest<SuccessResponse> {

    @a_2
    public String gid;
    @a_2
    public String uid;
    @a_2
    public long scope;                  //  0.职位  1.公司
    @a_2
    public String content;              //  举报内容
    @a_2
    public String picUrls;              //  举报图片Url
    @a_2
    @Deprecated
    public long userId;                 //  已废弃，使用uid
    @a_2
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
