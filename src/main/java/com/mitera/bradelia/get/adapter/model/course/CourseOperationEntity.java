/*
 * Course item of type 0, wrapping one OperationInfo for a single operation slot.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.mitera.bradelia.get.net.bean.OperationInfo;

/**
 * 运营位
 */
public class CourseOperationEntity extends CourseEntity {
    public final OperationInfo operationInfo;

    public CourseOperationEntity(OperationInfo operationInfo) {
        super(0);
        this.operationInfo = operationInfo;
    }
}
