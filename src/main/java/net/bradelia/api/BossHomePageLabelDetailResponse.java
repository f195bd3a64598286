/*
 * Response carrying a list of BossLableBean labels, left null when the payload omits the list.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BossLableBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class BossHomePageLabelDetailResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<BossLableBean> labelList;
}
