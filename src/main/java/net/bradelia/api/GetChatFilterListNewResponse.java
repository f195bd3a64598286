/*
 * Chat filter layouts as a list of FilterLayoutListBean, the only field this class adds.
 */
package net.bradelia.api;

import net.bradelia.api.bean.FilterLayoutListBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetChatFilterListNewResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<FilterLayoutListBean> filterLayoutList;
}
