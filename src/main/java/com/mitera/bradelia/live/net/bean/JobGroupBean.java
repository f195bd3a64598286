/*
 * Serializable holder for a job group's id, title, job count and isTop flag.
 */
package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

public class JobGroupBean implements Serializable {
    public String groupId;
    public String groupTitle;
    public int jobCount;
    public boolean isTop;
}
