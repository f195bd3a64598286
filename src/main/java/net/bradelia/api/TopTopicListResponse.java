/*
 * Response declaring a nested Topic bean with a topic name; the outer class adds no fields of its
 * own.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class TopTopicListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;


    public static class Topic extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public String topicName;
    }
}
