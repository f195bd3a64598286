/*
 * Groups a template id that matches MACHINE or HUMAN with reason texts, suggested positions and
 * the input fields to mark.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerJobRejectSuggestBean extends BaseServerBean {

    public static final int MACHINE = 1;//机器人
    public static final int HUMAN = 2;//人工审核

    public int templateId;//后端模板id  1-机器人，2-人工
    public List<String> reasonTextList; //不通过原因
    public List<ServerJobSuggestBean> positionSuggestList; //推荐职位id
    public ServerJobInputRemindBean inputRemindMap; //不通过红色提醒字段
}
