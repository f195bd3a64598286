/*
 * Course item of type 1, wrapping the Learning data for the "learning now" row unchanged.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.mitera.bradelia.get.net.bean.Learning;

/**
 * 正在学习
 */
public class CourseLearningEntity extends CourseEntity {
    public final Learning learning;

    public CourseLearningEntity(Learning learning) {
        super(1);
        this.learning = learning;
    }
}
