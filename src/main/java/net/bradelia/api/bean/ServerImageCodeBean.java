/*
 * Holds one image URL string and nothing else.
 */
package net.bradelia.api.bean;

public class ServerImageCodeBean extends BaseServerBean {
    public String imgUrl;
}
