/*
 * Parameterless GET to the sticker endpoint, using the base class's no-argument constructor, with
 * its reply read as GetUserStickerResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserStickerRequest extends BaseApiRequest<GetUserStickerResponse> {
    @Override
    public String getUrl() {
        return ApiUrls.stickerGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
