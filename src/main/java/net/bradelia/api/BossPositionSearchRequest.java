/*
 * GETs title suggestions for a name from the boss title suggest endpoint and returns them as a
 * BossPositionSearchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossPositionSearchRequest extends BaseApiRequest<BossPositionSearchResponse> {
	/**
	 * Sent as given; this class does not trim the name or skip empty input.
	 */
	@Expose
	public String name;

	public BossPositionSearchRequest(HttpCallback<BossPositionSearchResponse> httpCallback) {
		super(httpCallback);
	}

	@Override
	public String getUrl() {
		return ApiUrls.bossTitleSuggestApi;
	}

	@Override
	public RequestMethod getMethod() {
		return RequestMethod.GET;
	}
}
