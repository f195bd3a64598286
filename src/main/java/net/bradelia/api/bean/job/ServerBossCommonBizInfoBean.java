/*
 * Holds the text and link pair used for sharing, as two public strings.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

public class ServerBossCommonBizInfoBean extends BaseServerBean {
    public String shareText;
    public String shareUrl;
}
