/*
 * Holds a video resume's video and cover links, a tip title and text, and a uniqIdentifier string.
 */
package net.bradelia.api.bean;

public class ServerResumeVideoInfo extends BaseServerBean {
    private static final long serialVersionUID = -4580699810590157514L;
    public String videoUrl;
    public String videoResumeCoverUrl;
    public String tipContent;
    public String tipTitle;
    public String uniqIdentifier;
}
