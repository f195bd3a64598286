/*
 * Holds one social contact entry: its id, link and a type code.
 */
package net.bradelia.api.bean;

/**
 * 社交联系方式
 */
public class ServerSocialContactBean extends BaseServerBean {

    public long socialContactId;
    public String url;
    public int type;

}
