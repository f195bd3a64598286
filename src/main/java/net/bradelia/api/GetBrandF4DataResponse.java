/*
 * Holds three brand lists in one reply: recommended focus, focused and floor items. Each list has
 * its own bean type, and any of them may be left null.
 */
package net.bradelia.api;

import net.bradelia.api.bean.geek.FloorBrandBean;
import net.bradelia.api.bean.geek.FocusedBrandBean;
import net.bradelia.api.bean.geek.RcdFocusBrandBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetBrandF4DataResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<RcdFocusBrandBean> rcdFocusBrandList;
    public List<FocusedBrandBean> focusedBrandList;
    public List<FloorBrandBean> floorBrandList;
}
