/*
 * Row model for a multi-type list: the type fixed at construction is returned by getItemType,
 * which a multi-item adapter uses to pick the layout.
 */
package com.mitera.bradelia.module.resume.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 在线简历列表的一行，type 为条目类型（见 ResumeTypeValue）
 */
public class BaseResumeData implements MultiItemEntity, Serializable {
    private static final long serialVersionUID = 1L;

    private final int type;

    public BaseResumeData(@ResumeTypeValue int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
