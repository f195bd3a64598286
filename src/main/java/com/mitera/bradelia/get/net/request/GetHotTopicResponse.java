/*
 * Response holding a lid string and a list of hot topics as GetHotTbean, readable only through
 * getters.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.adapter.model.GetHotTbean;

import net.bradelia.base.HttpResponse;

import java.util.ArrayList;

/**
 * GetHotTopicRequest 的返回
 */
public class GetHotTopicResponse extends HttpResponse {
    private String lid;
    private ArrayList<GetHotTbean> list;

    public String getLid() {
        return lid;
    }

    public ArrayList<GetHotTbean> getList() {
        return list;
    }
}
