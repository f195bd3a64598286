/*
 * Carries one result of SearchZoneJobRequest: a list of ServerJobCardBean entries plus hasMore.
 */
package net.bradelia.api;

import java.util.ArrayList;

import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.base.HttpResponse;

/**
 * @Description 搜索-专区-点击某个标签，查询职位
 */
public class SearchZoneJobResponse extends HttpResponse {
    private static final long serialVersionUID = 5765006852797545499L;
    /**
     * Has no initializer, so it is null until something assigns it.
     */
    public ArrayList<ServerJobCardBean> list;
    public boolean hasMore;
}
