/*
 * Serializable totals for one live room: its time span, history count and resume count.
 */
package com.mitera.bradelia.live.bluecollar.order.bean;

import java.io.Serializable;

public class BlueLiveRoomVoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long startTime;
    public long endTime;
    public int historyNum;
    public int resumeNum;
}
