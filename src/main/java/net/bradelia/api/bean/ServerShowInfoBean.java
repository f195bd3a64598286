/*
 * Holds three counts for the current day, each a plain int field.
 */
package net.bradelia.api.bean;

public class ServerShowInfoBean extends BaseServerBean {
    private static final long serialVersionUID = -3327419627388898901L;
    public int dayViewCount;  //今日被查看人数
    public int hotJobCount;  //今日高热度职位次数
    public int dayChatCount; //今日聊天次数
}
