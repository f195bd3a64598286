/*
 * Subscription tabs, an int subCount and a list of default content beans. subCount is stored on
 * its own and is not computed from the size of tabs.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerSubscribeDefaultContent;
import net.bradelia.api.bean.ServerSubscribeTabBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetItemSubscribeTabsResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ServerSubscribeTabBean> tabs;
    public int subCount;
    public List<ServerSubscribeDefaultContent> defaultContent;
}
