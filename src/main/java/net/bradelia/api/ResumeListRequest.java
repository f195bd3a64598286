/*
 * Fetches the user's resume list by GET, sending entrance to mark where the request came from; the
 * reply, ResumeListResponse, carries both regular and video resumes.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ResumeListRequest extends BaseApiRequest<ResumeListResponse> {

    @Expose
    public int entrance;          //1)求职中心  2）聊天  3）职位  4）渠道简历   5）我的求职->我的简历

    public ResumeListRequest(HttpCallback<ResumeListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.resumeListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
