/*
 * Holds a video's duration, play URL and cover image URL as plain fields.
 */
package net.bradelia.api.bean;

public class ServerItemVideoBean extends BaseServerBean {

    public int duration;
    public String url;
    public String coverImg;
}
