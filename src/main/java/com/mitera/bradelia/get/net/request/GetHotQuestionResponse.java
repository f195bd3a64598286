/*
 * Response holding a lid string and a list of hot questions as GetHotQBean, readable only through
 * getters.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.adapter.model.GetHotQBean;

import net.bradelia.base.HttpResponse;

import java.util.ArrayList;

/**
 * GetHotQuestionRequest 的返回
 */
public class GetHotQuestionResponse extends HttpResponse {
    private String lid;
    private ArrayList<GetHotQBean> list;

    public String getLid() {
        return lid;
    }

    public ArrayList<GetHotQBean> getList() {
        return list;
    }
}
