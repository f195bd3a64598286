/*
 * Holds the filter list parsed from the filter data GET; it stays null when the payload omits it.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.GeekServerFilterBean;
import net.bradelia.base.HttpResponse;

public class GetGeekFilterDataResponse extends HttpResponse {
    public List<GeekServerFilterBean> filterList;
}
