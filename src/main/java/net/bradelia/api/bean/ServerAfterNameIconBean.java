/*
 * Icon shown after a name, given by its URL and its width and height.
 */
package net.bradelia.api.bean;

public class ServerAfterNameIconBean extends BaseServerBean {

    /**
     * 图标url
     */
    public String url;


    /**
     * 图标宽度
     */
    public int width;

    /**
     * 图标高度
     */
    public int height;
}
