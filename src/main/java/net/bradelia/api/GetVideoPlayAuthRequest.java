/*
 * Requests by GET the playback authorization for one on-demand video, named by videoId; its
 * response class is imported from another package rather than net.bradelia.api.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;
import com.mitera.bradelia.get.net.request.GetVideoPlayAuthResponse;

import net.bradelia.base.BaseApiRequest;

public class GetVideoPlayAuthRequest extends BaseApiRequest<GetVideoPlayAuthResponse> {
	@Expose
	public String videoId;// 点播视频

	/**
	 * The only constructor, so a callback always reaches the base.
	 */
	public GetVideoPlayAuthRequest(HttpCallback<GetVideoPlayAuthResponse> callback) {
		super(callback);
	}

	@Override
	public String getUrl() {
		return ApiUrls.videoPlayAuthApi;
	}

	@Override
	public RequestMethod getMethod() {
		return RequestMethod.GET;
	}
}
