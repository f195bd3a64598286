/*
 * GETs the current avatar sticker and the optional sticker list, both delivered in a
 * BossProfileGetAvatarResponse; the request has no fields, so it sends no parameters of its own.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossProfileGetAvatarRequest extends BaseApiRequest<BossProfileGetAvatarResponse> {

	public BossProfileGetAvatarRequest(HttpCallback<BossProfileGetAvatarResponse> httpCallback) {
		super(httpCallback);
	}

	@Override
	public String getUrl() {
		return ApiUrls.avatarStickerInfoApi;
	}

	@Override
	public RequestMethod getMethod() {
		return RequestMethod.GET;
	}
}
