/*
 * Serializable wrapper of a single brand name, nested inside BossProfilePage.
 */
package com.mitera.bradelia.module.boss.entity.server;

import java.io.Serializable;

/**
 * 老板所在的品牌
 */
public class BrandInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
}
