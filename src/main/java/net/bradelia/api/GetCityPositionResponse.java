/*
 * Holds the position configuration reply: a numeric version, a city code, and the positions as
 * CityBean entries.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;

import java.util.List;

import net.bradelia.api.bean.CityBean;
import net.bradelia.base.HttpResponse;

public class GetCityPositionResponse extends HttpResponse {
    @Expose
    public double positionVersion;
    @Expose
    public String cityCode;
    @Expose
    public List<CityBean> position;
}
