/*
 * Common base of the detail rows. Each subclass passes its viewType here, and the fixed
 * serialVersionUID pins the class's serialization identity.
 */
package com.mitera.bradelia.module.position.entity.detail;

import java.io.Serializable;

/**
 * 职位详情列表的一行：viewType 决定用哪个 holder 展示
 */
public class BaseJobInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int viewType;

    public BaseJobInfoBean(int viewType) {
        this.viewType = viewType;
    }
}
