/*
 * Holds the education entries in list, which stays null unless populated.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerBossEduBean;
import net.bradelia.base.HttpResponse;

public class BossHomeGeekEduExpListResponse extends HttpResponse {
    public List<ServerBossEduBean> list;
}
