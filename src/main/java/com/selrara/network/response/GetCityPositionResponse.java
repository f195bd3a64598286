/*
 * City-position result: a city code, the data set's version and a list of city entries.
 */
package com.selrara.network.response;

import com.google.gson.annotations.Expose;

import java.util.List;

import net.bradelia.api.bean.CityBean;
import net.bradelia.base.HttpResponse;

public class GetCityPositionResponse extends HttpResponse {
    /**
     * A fixed id keeps this class's serialised form stable across builds.
     */
    private static final long serialVersionUID = 1155059400208019937L;
    @Expose
    public String cityCode;
    @Expose
    public double positionVersion;
    @Expose
    public List<CityBean> position;
}
