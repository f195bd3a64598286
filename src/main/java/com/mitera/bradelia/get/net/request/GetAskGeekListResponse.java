/*
 * Response with one page of people entries as AskGeekListBean, a more flag telling whether another
 * page exists, and a lid string.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.AskGeekListBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetAskGeekListRequest 的返回
 */
public class GetAskGeekListResponse extends HttpResponse {

    public String lid;
    public boolean more;
    public List<AskGeekListBean> list;
}
