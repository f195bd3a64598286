/*
 * Topic card with public fields that also has getters for topicId and lid, so either access works;
 * title has no getter.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

public class TopicFollowCardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String topicId;
    public String title;
    public String lid;

    public String getTopicId() {
        return topicId;
    }

    public String getLid() {
        return lid;
    }
}
