/*
 * Holds session creation data: type and tag codes, customer name, message, wait time and status, a
 * tiny string and a topic list.
 */
package net.bradelia.api.bean;

import java.util.List;

public class SessionCreateBean extends BaseServerBean {
    public int type;
    public int sessionTag;
    public String customerName;
    public String message;
    public int waitTime;
    public int waitStatus;
    public String tiny;
    public List<CustomerTopicBean> topicList;
}
