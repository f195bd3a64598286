/*
 * Serializable holder of card counts, course, topic and purchase fields plus a boolean manage
 * flag, with no logic.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

public class ManangerBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int showCardCount;
    public int totalCardCount;
    public String courseId;
    public String courseName;
    public String topicId;
    public boolean manage;
    public String lid;
    public int chargeType;
    public int bzbStatus;
}
