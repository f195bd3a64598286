/*
 * Holds a business district reply: a numeric data version and the districts as CityBean entries.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;

import java.util.List;

import net.bradelia.api.bean.CityBean;
import net.bradelia.base.HttpResponse;

public class GetBusinessDistrictResponse extends HttpResponse {
    @Expose
    public double dataVersion;
    @Expose
    public List<CityBean> businessDistrict;
}
