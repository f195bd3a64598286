/*
 * Response with a page of people entries as AskGeekListBean, a more flag for further pages, and a
 * lid string.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.AskGeekListBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetGeekConnectListRequest 的返回：一页可以请教的人
 */
public class GetGeekConnectListResponse extends HttpResponse {
    public String lid;
    public boolean more;
    public List<AskGeekListBean> list;
}
