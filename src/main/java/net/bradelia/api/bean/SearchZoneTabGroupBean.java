/*
 * Wraps a list of SearchZoneTabResponse tab beans behind a getter and setter.
 */
package net.bradelia.api.bean;

import java.util.ArrayList;

import net.bradelia.api.SearchZoneTabResponse;

public class SearchZoneTabGroupBean extends BaseServerBean {

    private static final long serialVersionUID = -8840038829967733109L;

    /**
     * Starts as an empty list, so getDataList returns non-null until setDataList replaces it, with
     * null if that is what is passed.
     */
    private ArrayList<SearchZoneTabResponse.SearchZoneTabBean> dataList = new ArrayList<>();

    public ArrayList<SearchZoneTabResponse.SearchZoneTabBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<SearchZoneTabResponse.SearchZoneTabBean> dataList) {
        this.dataList = dataList;
    }
}
