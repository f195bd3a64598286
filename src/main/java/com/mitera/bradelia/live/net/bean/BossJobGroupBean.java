/*
 * Serializable holder for a job group's id code, title and number of jobs.
 */
package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

public class BossJobGroupBean implements Serializable {
    public String jobGroupIdCode;
    public String groupTitle;
    public int jobNum;
}
