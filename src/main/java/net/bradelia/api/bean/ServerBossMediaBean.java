/*
 * Media entry with a cover, a media string, an id and a type; the counts and duration are strings,
 * and liked is a boolean.
 */
package net.bradelia.api.bean;

public class ServerBossMediaBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String coverUrl;
    public String duration;
    public String likeCount;
    public boolean liked;
    public String media;
    public String mediaId;
    public String type;
    public String viewCount;
    public String words;
}
