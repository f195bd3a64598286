package com.mitera.bradelia.window.model;

/**
 * 播放服务的当前状态：status 同 CoursePlayService（0 未开始, 1 播放中, 2 暂停, -1 已停止），时长与进度为毫秒
 */
public class StatusModel {
    public int status;
    public boolean hasPrev;
    public boolean hasNext;
    public long duration;
    public long progress;
}
