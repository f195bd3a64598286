package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetCourseMycourseRequest 的返回
 */
public class GetCourseMycourseResponse extends HttpResponse {
}
