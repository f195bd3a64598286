/*
 * Saves the recruiter's job list order by POSTing two Strings, hotList and otherList, to the
 * sort-list set endpoint.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossJobListSortRequest extends BaseApiRequest<BossJobListSortResponse> {
	/**
	 * Each list is a single String, so the caller must encode the order into it before sending.
	 */
	@Expose
	public String hotList;
	@Expose
	public String otherList;

	public BossJobListSortRequest(HttpCallback<BossJobListSortResponse> httpCallback) {
		super(httpCallback);
	}

	@Override
	public String getUrl() {
		return ApiUrls.jobSortListSetApi;
	}

	@Override
	public RequestMethod getMethod() {
		return RequestMethod.POST;
	}
}
