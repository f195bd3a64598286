/*
 * Distance-filter result: filter entries as CityBean items plus a data version.
 */
package com.selrara.network.response;

import com.google.gson.annotations.Expose;

import java.util.List;

import net.bradelia.api.bean.CityBean;
import net.bradelia.base.HttpResponse;

public class GetDistanceResponse extends HttpResponse {
    private static final long serialVersionUID = 4153090222659238651L;
    /**
     * The filter entries reuse the CityBean type for each option.
     */
    @Expose
    public List<CityBean> distanceFilter;
    @Expose
    public double dataVersion;
}
