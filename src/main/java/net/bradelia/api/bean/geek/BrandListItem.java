/*
 * Describes one brand entry: its ids, name, logo, industry, scale, stage, business area, welfare
 * tags and a new-job flag. It reuses FloorBrandBean.HighlightIntroduce both as a list and as a
 * single highlight item.
 */
package net.bradelia.api.bean.geek;

import java.util.List;
import net.bradelia.api.bean.BaseServerBean;

public class BrandListItem extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long brandId;
    public String businessArea;
    public boolean hasNewJob;
    public List<FloorBrandBean.HighlightIntroduce> highlightIntroduces;
    public FloorBrandBean.HighlightIntroduce highlightItem;
    public String industryName;
    public String lid;
    public String logo;
    public String name;
    public String scaleName;
    public String securityId;
    public String stageName;
    public List<String> welfareList;
}
