/*
 * Customer record pairing a long customerId with a customerName.
 */
package net.bradelia.api.bean;

public class CustomerInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long customerId;
    public String customerName;
}
