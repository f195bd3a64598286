/*
 * Recursive filter option. Each node carries a code, display name, parameter name and tip, and its
 * child options sit in subFilterConfigModel.
 */
package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FilterConfigBean extends BaseServerBean {

    private static final long serialVersionUID = 742842226734165206L;

    @Expose
    public long code;
    @Expose
    public String name;
    @Expose
    public String paramName;
    @Expose
    public String tip;
    @Expose
    public List<FilterConfigBean> subFilterConfigModel;
}
