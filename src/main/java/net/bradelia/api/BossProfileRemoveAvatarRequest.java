/*
 * Removes an avatar sticker by POSTing its stickerId to the sticker remove endpoint, and answers
 * with a SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossProfileRemoveAvatarRequest extends BaseApiRequest<SuccessBooleanResponse> {
	/**
	 * Mirrors the stickerId of BossProfileAddAvatarRequest; the two requests differ only in their
	 * endpoint.
	 */
	@Expose
	public long stickerId;

	public BossProfileRemoveAvatarRequest(HttpCallback<SuccessBooleanResponse> httpCallback) {
		super(httpCallback);
	}

	@Override
	public String getUrl() {
		return ApiUrls.avatarStickerRemoveApi;
	}

	@Override
	public RequestMethod getMethod() {
		return RequestMethod.POST;
	}
}
