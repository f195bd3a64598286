/*
 * Shared configuration reply: filter settings for each role, code-and-name lists for degree,
 * scale, hot cities, experience, industry and schools, industry config, intern positions and
 * cities, plus a numeric data version.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.bradelia.api.bean.CityBean;
import net.bradelia.api.bean.CodeAndNameBean;
import net.bradelia.api.bean.FilterConfigBean;
import net.bradelia.api.bean.IndustryConfigBean;
import net.bradelia.base.HttpResponse;

public class GetConfigResponse extends HttpResponse {
    @Expose
    public List<FilterConfigBean> geekFilterConfig;
    @Expose
    public List<FilterConfigBean> bossFilterConfig;
    @Expose
    public List<CodeAndNameBean> degree;
    @Expose
    public double dataVersion;
    @Expose
    public List<CodeAndNameBean> scale;
    @Expose
    public List<CodeAndNameBean> hotCity;
    @Expose
    public List<CodeAndNameBean> experience;
    @Expose
    public List<CodeAndNameBean> industry;
    @Expose
    public List<IndustryConfigBean> industryConfig2;
    @Expose
    public List<CityBean> internPosition;//实习职位
    @Expose
    public List<CityBean> city;
    /**
     * The serialized name equals the field name, so the JSON key schoolSearch maps here either
     * way.
     */
    @Expose
    @SerializedName(value = "schoolSearch")
    public List<CodeAndNameBean> schoolSearch;//学校
}
