/*
 * Server data wrapping a list of related items, each a ServerRelatedGeekItem, in relatedExpList.
 */
package net.bradelia.api.bean.geek;

import java.util.List;
import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerRelatedGeekItem;

public class ServerRelatedExpectInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<ServerRelatedGeekItem> relatedExpList;
}
