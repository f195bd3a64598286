/*
 * Holds a blue live record id string and an int blueLiveStatus code.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class ServerBlueLiveExtraInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String blueLiveRecordId;
    public int blueLiveStatus;
}
