/*
 * Pairs an expect with the root list of the recursive work-direction tree.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerWorkDirectionBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<ServerWorkDirectionSubItemBean> directions;
    public ServerWorkDirectionExpectBean expect;
}
