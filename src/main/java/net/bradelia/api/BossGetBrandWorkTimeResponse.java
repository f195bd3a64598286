/*
 * Wraps the brand work-time reply in one WelfareWorkTimeBean field that stays null unless
 * populated.
 */
package net.bradelia.api;

import net.bradelia.api.bean.WelfareWorkTimeBean;
import net.bradelia.base.HttpResponse;

public class BossGetBrandWorkTimeResponse extends HttpResponse {
    public WelfareWorkTimeBean workTime;
}
