package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetCourseRecommendRequest 的返回
 */
public class GetCourseRecommendResponse extends HttpResponse {
}
