/*
 * Holds the content of one scene card: header and content images, highlighted title and sub text,
 * plain texts, a prolongType code, the linked job's name and id, and a button's text and link.
 */
package net.bradelia.api.bean;

/**
 * 场景卡片
 */
public class ServerSceneCardBean extends BaseServerBean {

    public String headImageUrl;
    public ServerHighlightDescBean titleText;
    public int prolongType;
    public ServerHighlightDescBean subContentText;
    public String subTitle;
    public String mainContentText;
    public String activeInfoText;
    public String imgUrl;
    public String jobName;
    public long jobId;
    public String buttonText;
    public String buttonUrl;
}
