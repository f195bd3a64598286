/*
 * POST request to ApiUrls.stickerFavoriteApi that favourites the sticker item named by itemId. Its
 * callback receives a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class AddFavouriteEmotionRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * Left at 0 unless set before the request is sent.
     */
    @Expose
    public long itemId;

    public AddFavouriteEmotionRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.stickerFavoriteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
