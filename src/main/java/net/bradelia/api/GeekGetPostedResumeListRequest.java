/*
 * Fetches, by GET, one page of the resumes the user has already delivered. The reply is parsed
 * into GeekGetPostedResumeListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 已投递简历list请求model
 */
public class GeekGetPostedResumeListRequest extends BaseApiRequest<GeekGetPostedResumeListResponse> {

  /**
   * The page index is an int and stays 0 until the caller sets it. Nothing in this class moves it
   * to the next page.
   */
  @Expose
  public int page;

  public GeekGetPostedResumeListRequest(HttpCallback<GeekGetPostedResumeListResponse> callback) {
    super(callback);
  }

  @Override
  public String getUrl() {
    return ApiUrls.geekDeliverListApi;
  }

  @Override
  public RequestMethod getMethod() {
    return RequestMethod.GET;
  }
}
