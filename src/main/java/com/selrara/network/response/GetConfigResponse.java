/*
 * Common configuration result: code-and-name lists for the general parameters, industry and filter
 * configs for each role, city lists and a data version. Every field is marked @Expose, so Gson
 * includes all of them when exposure filtering is on.
 */
package com.selrara.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.bradelia.api.bean.CityBean;
import net.bradelia.api.bean.CodeAndNameBean;
import net.bradelia.api.bean.FilterConfigBean;
import net.bradelia.api.bean.IndustryConfigBean;
import net.bradelia.base.HttpResponse;

public class GetConfigResponse extends HttpResponse {
    /**
     * A fixed id keeps this class's serialised form stable across builds.
     */
    private static final long serialVersionUID = -8380630113250188086L;
    //通用参数
    @Expose
    public List<CodeAndNameBean> degree;
    @Expose
    public List<CodeAndNameBean> experience;
    @Expose
    public List<CodeAndNameBean> industry;
    @Expose
    public List<CodeAndNameBean> scale;
    /**
     * The serialized name equals the field name, so renaming the field would not change the JSON
     * key.
     */
    @Expose
    @SerializedName("schoolSearch")
    public List<CodeAndNameBean> schoolSearch;
    @Expose
    public List<IndustryConfigBean> industryConfig2;
    /**
     * Version stamp for this configuration data set, sent as a double.
     */
    @Expose
    public double dataVersion;

    //城市列表
    @Expose
    public List<CityBean> city;
    @Expose
    public List<CodeAndNameBean> hotCity;
    /**
     * Geek and boss filter configs arrive as separate lists, one per identity role.
     */
    @Expose
    public List<FilterConfigBean> geekFilterConfig;
    @Expose
    public List<FilterConfigBean> bossFilterConfig;
    @Expose
    public List<CityBean> internPosition;
}
