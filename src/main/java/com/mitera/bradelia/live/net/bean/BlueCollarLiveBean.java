/*
 * Describes one live that can be switched to, with its start time kept as a string.
 */
package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

/**
 * 可切换的蓝领直播
 */
public class BlueCollarLiveBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible as long as it stays
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    public String liveId;
    public String liveTitle;
    public String liveStartTime;
}
