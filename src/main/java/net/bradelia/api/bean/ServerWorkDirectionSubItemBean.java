/*
 * Acts as a recursive tree node: a name plus child nodes of the same type, nested to any depth.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerWorkDirectionSubItemBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String name;
    public List<ServerWorkDirectionSubItemBean> subLevelModelList;
}
