/*
 * Deprecated list model holding only public title and moreText strings, with no behavior.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.mitera.bradelia.common.adapter.ListItemModel;

/**
 * Deprecated. 课程页各类条目的共同父类。
 */
@Deprecated
public class CourseModel implements ListItemModel {
    public String title;
    public String moreText;
}
