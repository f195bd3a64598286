/*
 * Serializable pair of a host's user id and display name.
 */
package com.mitera.bradelia.live.bluecollar.order.bean;

import java.io.Serializable;

public class AnchorInfoBean implements Serializable {
    public long userId;
    public String name;
}
