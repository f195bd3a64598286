/*
 * Deprecated course model holding one recommended course, which starts out null.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.mitera.bradelia.get.net.bean.RecommendCourse;

@Deprecated
public class RecommendCourseModel extends CourseModel {
    public RecommendCourse course;
}
