/*
 * Response with a list of nested Topic beans, each holding a long id, an int identity and a name.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class TopicHotlistResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<Topic> topicDtoList;

    /**
     * A different class from TopTopicListResponse.Topic despite the shared simple name.
     */
    public static class Topic extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public long topicId;
        public int identity;
        public String topicName;
    }
}
