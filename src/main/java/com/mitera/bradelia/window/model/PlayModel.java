/*
 * Describes one lesson of a play list as plain public fields, serializable so a list can ride in
 * an Intent extra to the play service. Duration and progress are in seconds; the service
 * multiplies them by 1000 when it reports milliseconds.
 */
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
    public String lid;
    // 训练营已结束
    public boolean expired;
    // 另一身份的购买状态（0 未购买）
    public int otherIdentityBzbStatus;
    // 试听课：是否已提示过、兑换状态；试听课不能调节进度
    public boolean audition;
    public int exchangeStatus;
    public boolean hasToast;
    public boolean enableSeek;
}
