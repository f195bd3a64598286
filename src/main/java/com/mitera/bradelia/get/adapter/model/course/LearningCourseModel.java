/*
 * Deprecated course model holding one learning bean, which starts out null.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.mitera.bradelia.get.net.bean.Learning;

@Deprecated
public class LearningCourseModel extends CourseModel {
    public Learning learning;
}
