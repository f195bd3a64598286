/*
 * Recursive city node. subLevelModelList holds child CityBean entries, so regions nest to any
 * depth, and every field is marked @Expose for Gson.
 */
package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CityBean extends BaseServerBean {
    private static final long serialVersionUID = -7743502457455282455L;

    @Expose
    public long code;
    @Expose
    public int mark;//是否热门
    @Expose
    public String name;
    @Expose
    public String firstChar;
    @Expose
    public List<CityBean> subLevelModelList;
    @Expose
    public int positionType; // 只有在招专场列表职位地址选择时候用到
}
