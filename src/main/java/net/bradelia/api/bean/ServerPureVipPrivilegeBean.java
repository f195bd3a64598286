/*
 * Groups VIP privilege items under one title, keeping the items as a list.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerPureVipPrivilegeBean extends BaseServerBean {
    private static final long serialVersionUID = 3702269062007759912L;
    public String title;
    public List<ServerPureVipItemBean> items;
}
