/*
 * Wraps one page of the waiting-for-reply list, keeping the list and the hasMore flag private
 * behind plain getters and setters.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.Wait4YouBean;

import java.util.ArrayList;

import net.bradelia.base.HttpResponse;

/**
 * 等你来回复列表返回值
 */

public class GetWait4YouListResponse extends HttpResponse {

    private boolean hasMore;//是否还有更多
    /**
     * Null until it is assigned. getList returns this same list object, so any change the caller
     * makes alters this response.
     */
    private ArrayList<Wait4YouBean> list;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public ArrayList<Wait4YouBean> getList() {
        return list;
    }

    public void setList(ArrayList<Wait4YouBean> list) {
        this.list = list;
    }
}
