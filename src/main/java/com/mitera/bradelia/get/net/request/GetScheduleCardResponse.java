/*
 * Response holding the chapter schedule entries as ScheduleListBean, with no paging or other
 * fields.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.ScheduleListBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetScheduleCardRequest 的返回
 */
public class GetScheduleCardResponse extends HttpResponse {

    public List<ScheduleListBean> chapterScheduleList;
}
