/*
 * Holds relation flags: isFriend, isFriendEver and interested, plus the int markType and
 * breakAppointment codes documented on each field.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class ServerGeekRelationInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public boolean isFriend;
    public boolean isFriendEver;
    public boolean interested;
    /** 标记不合适(1) */
    public int markType;
    /** 1 有爽约记录 */
    public int breakAppointment;
}
