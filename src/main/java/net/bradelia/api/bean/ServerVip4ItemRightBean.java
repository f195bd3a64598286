/*
 * Holds one right inside a right list: title, highlighted subtitle, icon, image with width and
 * height, and an isCardExpand flag.
 */
package net.bradelia.api.bean;

public class ServerVip4ItemRightBean extends BaseServerBean {
    private static final long serialVersionUID = 3324678328551309069L;

    public String title;
    public ServerHlShotDescBean subTitle;
    public String icon;
    public String img;
    public int imgWidth;
    public int imgHigh;
    public boolean isCardExpand;
}
