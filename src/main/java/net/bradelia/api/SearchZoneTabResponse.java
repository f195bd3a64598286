/*
 * Holds the tab list returned for SearchZoneTabRequest, each entry carrying a code, name and icon.
 */
package net.bradelia.api;

import java.util.ArrayList;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * @Description 搜索-专区-查询列表
 */
public class SearchZoneTabResponse extends HttpResponse {
    private static final long serialVersionUID = 4859961643352088619L;

    /**
     * A non-static inner class, so Java needs an enclosing SearchZoneTabResponse instance to
     * construct one directly.
     */
    public class SearchZoneTabBean extends BaseServerBean {
        private static final long serialVersionUID = -3195521173185138205L;
        public int code;
        public String name;
        public String icon;
    }

    public ArrayList<SearchZoneTabBean> list;
}
