/*
 * Describes a POST request that deletes stickers by sending their ids as one comma-joined string
 * in itemIds, and reports the result through a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 删除表情
 */
public class EmotionDeleteRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * 删除表情Id列表，",",分割
     * 假设为1,3,5
     */
    @Expose
    public String itemIds;

    /**
     * The class neither joins nor checks the ids, so the caller builds the comma list.
     */
    public EmotionDeleteRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.stickerDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
