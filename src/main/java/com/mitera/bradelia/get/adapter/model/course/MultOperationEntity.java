/*
 * Course item of type 4, wrapping a MultiImgOperationList for the multi-image operation slot.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.mitera.bradelia.get.net.bean.MultiImgOperationList;

/**
 * 多图运营位
 */
public class MultOperationEntity extends CourseEntity {
    public final MultiImgOperationList operationInfo;

    public MultOperationEntity(MultiImgOperationList operationInfo) {
        super(4);
        this.operationInfo = operationInfo;
    }
}
