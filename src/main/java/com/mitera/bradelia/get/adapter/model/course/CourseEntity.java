/*
 * Base of the course-page list items for a multi-type adapter. Each subclass fixes its item type
 * number in its constructor, and getItemType returns that number. convert turns a recommendation
 * response into group or single course items.
 */
package com.mitera.bradelia.get.adapter.model.course;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitera.bradelia.get.net.bean.RecommendCourse;
import com.mitera.bradelia.get.net.request.GetCourseRecommendResponse;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程页的一项；类型 0 运营位，1 正在学习，2 一组课，3 单门课，4 多图运营位
 */
public abstract class CourseEntity implements MultiItemEntity {

    private final int itemType;

    protected CourseEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * 推荐的课按顺序转成条目：带课程组的是一组课，其余是单门课
     */
    public static List<CourseEntity> convert(GetCourseRecommendResponse response) {
        // A null response or a null list gives an empty list, never null. Null courses are
        // skipped. A course whose courseList LList.isEmpty reports empty becomes a single item
        // (type 3), and any other course becomes a group item (type 2), kept in response order.
        List<CourseEntity> entities = new ArrayList<>();
        if (response == null || response.recommendList == null) {
            return entities;
        }
        for (RecommendCourse course : response.recommendList) {
            if (course == null) {
                continue;
            }
            if (LList.isEmpty(course.courseList)) {
                entities.add(new CourseSingleEntity(course));
            } else {
                entities.add(new CourseGroupEntity(course));
            }
        }
        return entities;
    }
}
