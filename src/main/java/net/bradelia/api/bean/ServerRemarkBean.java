/*
 * Holds one remark entry: a title, the remark text, an add time, a bossTiny string and an int
 * type.
 */
package net.bradelia.api.bean;

public class ServerRemarkBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long addTime;
    public String bossTiny;
    public String remark;
    public String title;
    public int type;
}
