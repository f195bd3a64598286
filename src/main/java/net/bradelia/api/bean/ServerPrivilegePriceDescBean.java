/*
 * Holds three price display strings: the count, unit and bottom descriptions.
 */
package net.bradelia.api.bean;

public class ServerPrivilegePriceDescBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String bottomDesc;
    public String countDesc;
    public String unitDesc;
}
