/*
 * Posts courseId and type to courseSubscribeApi, reading the reply as a plain HttpResponse.
 */
package com.mitera.bradelia.get.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.get.net.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class GetCourseSubscribeRequest extends BaseApiRequest<HttpResponse> {

	public GetCourseSubscribeRequest(HttpCallback<HttpResponse> callback) {
		super(callback);
	}

	@Expose
	public String courseId;

	/**
	 * Unlike the int type fields of the other course requests, this one is a String, so it
	 * defaults to null rather than 0.
	 */
	@Expose
	public String type;

	@Override
	public String getUrl() {
		return ApiUrls.courseSubscribeApi;
	}

	@Override
	public RequestMethod getMethod() {
		return RequestMethod.POST;
	}
}
