/*
 * Fluent holder of player settings: the static single() factory makes an instance, and each
 * chained call sets one field and returns the same object. The chained methods only switch
 * booleans on, but every field is public and can also be written directly. Numeric fields keep
 * Java's default of zero until a setter runs.
 */
package com.mitera.bradelia.get.export.player;

import java.io.Serializable;
import java.util.List;

/**
 * 全屏播放页的配置：视频列表与当前序号，以及播放方式（拖动进度、倍速、手势、循环、返回时带回进度、
 * 数据源类型、缩放模式、屏幕方向）
 */
public class VideoConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean single;
    public boolean seek;
    public boolean gesture;
    public boolean loop;
    public boolean backProgress;
    /**
     * Position into videos. It is stored as given and not checked against the list size.
     */
    public int index;
    /**
     * Stays 0 until setSpeed is called.
     */
    public float speed;
    public int dataSourceType;
    public int scaleMode;
    public int screenOrientation;
    public List<VideoBean> videos;

    /** 只播一条视频 */
    public static VideoConfig single() {
        VideoConfig config = new VideoConfig();
        config.single = true;
        return config;
    }

    public VideoConfig seek() {
        seek = true;
        return this;
    }

    public VideoConfig gesture() {
        gesture = true;
        return this;
    }

    public VideoConfig loop() {
        loop = true;
        return this;
    }

    public VideoConfig backProgress() {
        backProgress = true;
        return this;
    }

    public VideoConfig setIndex(int index) {
        this.index = index;
        return this;
    }

    public VideoConfig setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are visible through this
     * config.
     */
    public VideoConfig setVideos(List<VideoBean> videos) {
        this.videos = videos;
        return this;
    }

    public VideoConfig setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        return this;
    }

    public VideoConfig setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
        return this;
    }

    public VideoConfig setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        return this;
    }
}
