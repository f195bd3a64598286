/*
 * Response for the course recommendation screen: a page of recommended courses with a hasMore
 * flag, single-image and multi-image operation slots, and the learning block, all as public
 * fields.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.Learning;
import com.mitera.bradelia.get.net.bean.MultiImgOperationList;
import com.mitera.bradelia.get.net.bean.OperationInfo;
import com.mitera.bradelia.get.net.bean.RecommendCourse;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetCourseRecommendRequest 的返回：推荐的课、运营位与正在学习
 */
public class GetCourseRecommendResponse extends HttpResponse {
    public boolean hasMore;
    public List<RecommendCourse> recommendList;
    public List<OperationInfo> operationInfoList;
    public List<MultiImgOperationList> multiImgOperationList;
    public Learning learning;
}
