/*
 * Response with a page of peer questions as PeersQuestionBean in a concrete ArrayList, a hasMore
 * flag and a lid string.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.PeersQuestionBean;

import net.bradelia.base.HttpResponse;

import java.util.ArrayList;

/**
 * GetPeersQuestionRequest 的返回
 */
public class GetPeersQuestionResponse extends HttpResponse {
    public boolean hasMore;
    public String lid;
    public ArrayList<PeersQuestionBean> list;
}
