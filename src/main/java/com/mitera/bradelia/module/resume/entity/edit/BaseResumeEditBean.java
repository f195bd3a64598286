/*
 * Serializable base item whose viewType is fixed at construction and is public for adapters to
 * read.
 */
package com.mitera.bradelia.module.resume.entity.edit;

import java.io.Serializable;

/**
 * 简历编辑列表的一项，viewType 决定条目样式
 */
public class BaseResumeEditBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int viewType;

    public BaseResumeEditBean(int viewType) {
        this.viewType = viewType;
    }
}
