/*
 * Server notice data: a need flag plus its message text.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class ServerNoticeBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public boolean need;
    public String msg;

}
