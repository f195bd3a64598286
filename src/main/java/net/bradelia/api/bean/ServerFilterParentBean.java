/*
 * Filter group with a code, a name, a paramName and FilterConfigBean children, turned into the
 * FilterBean type by convert.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.commend.entity.FilterBean;
import java.util.List;

public class ServerFilterParentBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long code;
    public String name;
    public String paramName;
    public List<FilterConfigBean> subFilterConfigModel;

    /**
     * Null input returns null. Otherwise each non-null child becomes a FilterBean that keeps its
     * tip, while the parent gets no tip.
     */
    public static FilterBean convert(ServerFilterParentBean parent) {
        if (parent == null) return null;
        FilterBean bean = new FilterBean(parent.code, parent.name, parent.paramName);
        if (parent.subFilterConfigModel != null) {
            for (FilterConfigBean sub : parent.subFilterConfigModel) {
                if (sub == null) continue;
                FilterBean item = new FilterBean(sub.code, sub.name, sub.paramName);
                item.tip = sub.tip;
                // Assumes the FilterBean constructor creates subFilterConfigModel; if that list
                // were null, this add would throw.
                bean.subFilterConfigModel.add(item);
            }
        }
        return bean;
    }
}
