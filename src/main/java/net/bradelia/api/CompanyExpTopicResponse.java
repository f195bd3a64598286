/*
 * Response that carries a list of CompanyTopicBean items in topicList.
 */
package net.bradelia.api;

import net.bradelia.api.bean.CompanyTopicBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class CompanyExpTopicResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<CompanyTopicBean> topicList;
}
