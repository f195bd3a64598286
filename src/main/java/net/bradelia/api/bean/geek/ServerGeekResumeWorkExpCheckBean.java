/*
 * Holds one server-sent check result for resume work experience: tip texts, a type, an insert
 * position and an asked flag.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class ServerGeekResumeWorkExpCheckBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String chatDesc;
    public int tipId;
    public int type;
    public String desc;
    /** 提示插在第几段经历的位置 */
    public int index;
    public String relateId;
    public boolean alreadyAsk;
}
