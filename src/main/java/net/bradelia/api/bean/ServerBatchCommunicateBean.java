/*
 * An int badge count paired with a jump url string.
 */
package net.bradelia.api.bean;

public class ServerBatchCommunicateBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int badge;
    public String jumpUrl;
}
