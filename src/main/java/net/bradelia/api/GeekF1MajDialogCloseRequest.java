/*
 * Builds a POST to ApiUrls.geekRemindWarnCloseApi that carries the same itemType and entrance pair
 * as GeekExpRemindUpdateRequest, and its reply is the bare AbsApiResponse, with no dedicated
 * response class.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.client.AbsApiResponse;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekF1MajDialogCloseRequest extends BaseApiRequest<AbsApiResponse> {

    /**
     * The values mean the same as the TYPE_ and CODE_ constants of GeekExpRemindUpdateRequest, so
     * those can be reused here.
     */
    @Expose
    public int itemType;  // 0 工作经历 1 教育经历
    @Expose
    public int entrance;    // 1.F1牛人列表 2.聊天页 3.今日待办通知  4.简历页

    public GeekF1MajDialogCloseRequest(HttpCallback<AbsApiResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekRemindWarnCloseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
