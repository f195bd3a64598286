/*
 * POST request for adding an answer to a question. getUrl calls UserManager.isBoss() on every
 * call, choosing the boss answer endpoint when it is true and the geek endpoint otherwise.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class AddAnswerRequest extends BaseApiRequest<AddAnswerRespone> {

    /**
     * A long that stays 0 if the caller never sets it.
     */
    @Expose
    public long questionId;
    @Expose
    public String content;
    @Expose
    public String media;
    @Expose
    public String tinyMedia;

    public AddAnswerRequest(HttpCallback<AddAnswerRespone> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UserManager.isBoss()? ApiUrls.bossBrandQaAddAnswerApi : ApiUrls.geekBrandQaAddAnswerApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
