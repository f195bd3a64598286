/*
 * Server data carrying a boss comment string and a usingGeekInfoRight flag.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

public class ServerGeekCallInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String bossComment;
    public boolean usingGeekInfoRight;
}
