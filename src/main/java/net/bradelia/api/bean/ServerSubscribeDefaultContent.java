/*
 * Holds an image URL together with its int width and height.
 */
package net.bradelia.api.bean;

public class ServerSubscribeDefaultContent extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int height;
    public String imgUrl;
    public int width;
}
