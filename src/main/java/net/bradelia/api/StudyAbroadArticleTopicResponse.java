/*
 * Response with an icon url, a title and a list of nested TopicListBean entries, each with a name,
 * id, feedback url and unread flag.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class StudyAbroadArticleTopicResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<TopicListBean> topicList;
    public String iconUrl;
    public String title;

    public static class TopicListBean extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public String feedbackUrl;
        public String name;
        public int topicId;
        public boolean unread;
    }
}
