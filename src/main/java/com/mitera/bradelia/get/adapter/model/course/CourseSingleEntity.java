/*
 * Course item of type 3, for a recommended course with no course list, as chosen by
 * CourseEntity.convert.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.mitera.bradelia.get.net.bean.RecommendCourse;

/**
 * 单门推荐课
 */
public class CourseSingleEntity extends CourseEntity {
    public final RecommendCourse singleRecommendCourse;

    public CourseSingleEntity(RecommendCourse course) {
        super(3);
        this.singleRecommendCourse = course;
    }
}
