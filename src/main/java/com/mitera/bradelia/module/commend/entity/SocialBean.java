/*
 * Serializable holder for one social profile link.
 */
package com.mitera.bradelia.module.commend.entity;

import java.io.Serializable;

/**
 * 社交主页链接
 */
public class SocialBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String socialUrl;
}
