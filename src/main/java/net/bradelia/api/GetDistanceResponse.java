/*
 * Reply carrying a dataVersion number and the distanceFilter list of CityBean entries, both marked
 * with Gson's @Expose.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;

import java.util.List;

import net.bradelia.api.bean.CityBean;
import net.bradelia.base.HttpResponse;

public class GetDistanceResponse extends HttpResponse {

    @Expose
    public double dataVersion;
    @Expose
    public List<CityBean> distanceFilter;
}
