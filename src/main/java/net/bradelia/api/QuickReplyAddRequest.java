/*
 * Builds a POST to the fast reply update endpoint carrying a title, content and the optional id
 * and action type, and reads the reply as QuickReplyAddResponse, whose fastReplyId is an int while
 * this request sends the id as a String.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class QuickReplyAddRequest extends BaseApiRequest<QuickReplyAddResponse> {

    @Expose
    public String title;
    @Expose
    public String content;
    @Expose
    public String fastReplyId;     // 无标题模式，不传
    @Expose
    public String actionType;       // 有标题模式，默认发出，不传
                                    // 无标题模式，默认保存发出  1=保存发出，2=只保存

    public QuickReplyAddRequest(HttpCallback<QuickReplyAddResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.fastReplyUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
