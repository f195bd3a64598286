/*
 * Serializable brand record; the brand picker lists these and sets checked to true on the brand
 * the user picks.
 */
package com.mitera.bradelia.module.hunter2b.net.bean;

import java.io.Serializable;

/**
 * 公司名下可选的品牌
 */
public class Hunter2bBrandItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long brandId;
    public String name;
    public String logo;
    public String industryName;
    public boolean checked;
}
