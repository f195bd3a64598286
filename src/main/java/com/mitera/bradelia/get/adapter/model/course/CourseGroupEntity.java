/*
 * Course item of type 2, wrapping a recommended course that has a course list, as chosen by
 * CourseEntity.convert.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.mitera.bradelia.get.net.bean.RecommendCourse;

/**
 * 一组推荐课
 */
public class CourseGroupEntity extends CourseEntity {
    public final RecommendCourse multiRecommendCourse;

    public CourseGroupEntity(RecommendCourse course) {
        super(2);
        this.multiRecommendCourse = course;
    }
}
