/*
 * Holds a list of list-exposure beans and an integer mOp value, both fixed by the constructor and
 * read through getters.
 */
package com.mitera.bradelia.event;

import com.mitera.bradelia.base.BaseEntityAuto;

import java.util.List;

public class ListAnalyticsRecord extends BaseEntityAuto {

    private List<ListAnalyticsBean> mList;
    private int mOp;

    public ListAnalyticsRecord(List<ListAnalyticsBean> list, int op) {
        mList = list;
        mOp = op;
    }

    public List<ListAnalyticsBean> getmList() {
        return mList;
    }

    public int getmOp() {
        return mOp;
    }
}
