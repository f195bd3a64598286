/*
 * Builds a GET call to ApiUrls.geekRemindWarnExpApi that carries an item type and an entrance
 * code. Named constants give the values each field takes. The batch request in this package holds
 * one of these as a field, and a callback-free constructor is offered.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekExpRemindUpdateRequest extends BaseApiRequest<GeekExpRemindUpdateResponse> {

    /**
     * Values for itemType; an unset int sends 0, which equals TYPE_WORK.
     */
    public static final int TYPE_WORK = 0;   // 工作经历
    public static final int TYPE_EDU = 1;   // 教育经历

    // 1.F1牛人列表 2.聊天页 3.今日待办通知  4.简历页
    public static final int CODE_SOURCE_F1 = 1;
    /**
     * Values for entrance; no constant equals 0, so an entrance left unset matches none of them.
     */
    public static final int CODE_CHAT = 2;
    public static final int CODE_NOTIFY = 3;
    public static final int CODE_RESUME = 4;

    /*请求字段*/
    @Expose
    public int itemType;    // 0 服务经历 1 教育经历 默认传0
    @Expose
    public int entrance;    // 1.F1牛人列表 2.聊天页 3.今日待办通知  4.简历页


    /**
     * Builds the request with no callback.
     */
    public GeekExpRemindUpdateRequest() {
    }

    public GeekExpRemindUpdateRequest(HttpCallback<GeekExpRemindUpdateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekRemindWarnExpApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
