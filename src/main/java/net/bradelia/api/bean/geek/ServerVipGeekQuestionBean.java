/*
 * Server data wrapping questList, a list of ServerVipGeekQAItemBean entries.
 */
package net.bradelia.api.bean.geek;

import java.util.List;
import net.bradelia.api.bean.BaseServerBean;

public class ServerVipGeekQuestionBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<ServerVipGeekQAItemBean> questList;
}
