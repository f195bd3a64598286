/*
 * Wraps a single int notifyStatus code and adds nothing else besides serialVersionUID.
 */
package net.bradelia.api.bean;

public class WxNotifyBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int notifyStatus;
}
