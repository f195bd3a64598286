/*
 * Holds a group of rights with its own title, subtitle, image and image size, and the rights
 * themselves as ServerVip4ItemRightBean entries.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerVip4RightBean extends BaseServerBean {
    private static final long serialVersionUID = -5934522331882136989L;
    public String title;
    public ServerHlShotDescBean subTitle;
    public String img;
    public List<ServerVip4ItemRightBean> rightList;
    public int imgWidth;
    public int imgHigh;
}
