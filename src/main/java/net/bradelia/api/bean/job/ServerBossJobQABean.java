/*
 * Groups a titled question-and-answer block, its link, its items and a supplied code.
 */
package net.bradelia.api.bean.job;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class ServerBossJobQABean extends BaseServerBean {
    public String title;
    public String content;
    public String url;
    public List<ServerBossJobQAItemBean> questions;
    public int supplied;

    /**
     * Only supplied == 1 gives true; 0 and other values give false.
     */
    public boolean hasSuppliedInfo() {
        return this.supplied == 1;
    }
}
