/*
 * Collect reply carrying a topicTips string, reachable directly and through its getter and setter.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetCollectResponse extends HttpResponse {
    /**
     * Pins the serialization version id used when instances are serialized.
     */
    private static final long serialVersionUID = 4824773658133082521L;

    public String getTopicTips() {
        return topicTips;
    }

    public void setTopicTips(String topicTips) {
        this.topicTips = topicTips;
    }

    public String topicTips;
}
