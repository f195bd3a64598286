/*
 * Holds only the small medal image, as a public string.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 用户勋章
 */
public class MedalInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String tinyImg;
}
