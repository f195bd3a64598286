/*
 * Response with one page of the user's course entries and a hasMore flag for loading more.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.GetMyCourseBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetCourseMycourseRequest 的返回
 */
public class GetCourseMycourseResponse extends HttpResponse {
    public boolean hasMore;
    public List<GetMyCourseBean> list;
}
