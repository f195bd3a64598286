/*
 * Holds the work entries in list, which stays null unless populated.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerBossWorkBean;
import net.bradelia.base.HttpResponse;

public class BossHomeGeekWorkExpListResponse extends HttpResponse {
    public List<ServerBossWorkBean> list;
}
