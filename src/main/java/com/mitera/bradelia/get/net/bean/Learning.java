/*
 * The list field is not initialized, so a newly built Learning has a null list.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程页顶部的“正在学习”
 */
public class Learning implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<LearningCourse> learningList;
}
