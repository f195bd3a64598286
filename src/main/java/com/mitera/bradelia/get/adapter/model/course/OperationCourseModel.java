/*
 * Deprecated course model holding one operation info bean, which starts out null.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.mitera.bradelia.get.net.bean.OperationInfo;

@Deprecated
public class OperationCourseModel extends CourseModel {
    public OperationInfo operationInfo;
}
