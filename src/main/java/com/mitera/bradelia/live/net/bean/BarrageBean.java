/*
 * Holds one comment entry; loadComments copies its content, sender name, avatar and reply name
 * into a CommentItemBean.
 */
package com.mitera.bradelia.live.net.bean;

import java.io.Serializable;

public class BarrageBean implements Serializable {
    public long curUserId;
    public String curUserName;
    public String curContent;
    public String speakUserTiny;
    public String answerUserName;
    public int userRoleType;
    public int sendCount;
}
