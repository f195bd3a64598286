/*
 * Plain data holder of an image URL, a head title and content text.
 */
package net.bradelia.api.bean;

public class ServerItemHeadRotateBean extends BaseServerBean {

    public String imgUrl;
    public String headTitle;
    public String content;
}
