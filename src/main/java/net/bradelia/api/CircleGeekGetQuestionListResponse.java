/*
 * One page of CircleGeekGetQueListBean questions, with hasMore telling whether further pages
 * exist.
 */
package net.bradelia.api;

import net.bradelia.api.bean.geek.CircleGeekGetQueListBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

public class CircleGeekGetQuestionListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<CircleGeekGetQueListBean> questionList;
    /**
     * Defaults to false, as every Java boolean field does.
     */
    public boolean hasMore;
}
