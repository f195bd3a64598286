/*
 * Wraps one positionName string, which ServerWorkDirectionBean holds as its expect.
 */
package net.bradelia.api.bean;

public class ServerWorkDirectionExpectBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String positionName;
}
