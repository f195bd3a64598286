package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

/**
 * GetCourseCardRequest 的返回
 */
public class GetCourseCardResponse extends HttpResponse {
}
