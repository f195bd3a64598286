/*
 * POSTs a reply text to ApiUrls.improperSaveReplyApi and gets a ResultStringResponse back;
 * content, uniformReply and reasonType form the payload.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class SaveReplayRequest extends BaseApiRequest<ResultStringResponse> {
    public SaveReplayRequest(HttpCallback<ResultStringResponse> callback) {
        super(callback);
    }

    @Expose
    public String content;
    @Expose
    public int uniformReply;//是否设为统一回复
    /**
     * A long that stays 0 unless the caller sets it.
     */
    @Expose
    public long reasonType;

    @Override
    public String getUrl() {
        return ApiUrls.improperSaveReplyApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
