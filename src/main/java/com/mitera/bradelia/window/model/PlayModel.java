package com.mitera.bradelia.window.model;

import java.io.Serializable;

/**
 * 播放列表中的一节课，随 Intent 在页面与播放服务之间传递
 */
public class PlayModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String playId;
    public String courseId;
    public String mediaId;
    public String playTitle;
    public String playSubTitle;
    public String playLecturer;
    public String playCover;
    public String htmlUrl;
    public long duration;
    // 已学习的位置（秒）
    public long progress;
    public boolean isEnd;
    public boolean isBuy;
    public int newFlag;
    public int isShowedQuestion;
    public int isShowedTest;
}
