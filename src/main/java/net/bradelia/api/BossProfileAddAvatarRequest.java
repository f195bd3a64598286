/*
 * Adds an avatar sticker by POSTing its stickerId to the sticker add endpoint, and success is
 * reported through a SuccessBooleanResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossProfileAddAvatarRequest extends BaseApiRequest<SuccessBooleanResponse> {
	/**
	 * Same field and type as in BossProfileRemoveAvatarRequest, which sends a stickerId to the
	 * remove endpoint.
	 */
	@Expose
	public long stickerId;

	public BossProfileAddAvatarRequest(HttpCallback<SuccessBooleanResponse> httpCallback) {
		super(httpCallback);
	}

	@Override
	public String getUrl() {
		return ApiUrls.avatarStickerAddApi;
	}

	@Override
	public RequestMethod getMethod() {
		return RequestMethod.POST;
	}
}
