/*
 * Serializable value holder for one video entry: public fields and no logic of its own.
 */
package com.mitera.bradelia.get.export.player;

import java.io.Serializable;

/**
 * 播放页的一条视频：地址、时长（秒）与开始播放的进度（秒）
 */
public class VideoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public int duration;
    public long progress;
}
