/*
 * Subway data reply: a list of CityBean entries in subway plus a dataVersion number.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;

import java.util.List;

import net.bradelia.api.bean.CityBean;
import net.bradelia.base.HttpResponse;

/**
 * 地铁信息
 */

public class GetSubwayResponse extends HttpResponse {
    @Expose
    public List<CityBean> subway;
    @Expose
    public double dataVersion;
}
