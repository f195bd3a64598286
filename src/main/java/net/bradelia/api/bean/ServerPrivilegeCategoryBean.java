/*
 * Holds one privilege category row: its name, the VIP and current right texts, a count with its
 * unit text, a bottom text, and a showType that takes one of the SHOW_ constants.
 */
package net.bradelia.api.bean;

public class ServerPrivilegeCategoryBean extends BaseServerBean {
    /**
     * 显示为非热门
     */
    public static final int SHOW_NORMAL = 2;
    /**
     * 显示为热门
     */
    public static final int SHOW_HOT= 1;
    /**
     * 显示为稀有
     */
    public static final int SHOW_RARE= 3;
    /**
     * 显示为推荐
     */
    public static final int SHOW_RECOMMEND = 4;

    private static final long serialVersionUID = -8065689364460548852L;

    public String name;
    public String vipRight;
    public String currentRight;
    public int count;
    public String unitDesc;
    public String bottomDesc;
    public int showType;
}
