/*
 * Shared base for the course renderers: subclasses supply canBind, the item layout and the holder,
 * while this class fixes the template layout and the container id inside it, which every course
 * renderer returns to CommonRendererAdapter.
 */
package com.mitera.bradelia.get.adapter.renderer.course;

import com.mitera.bradelia.common.adapter.CommonRendererAdapter;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.AdapterMarker;
import com.mitera.bradelia.get.adapter.model.course.CourseModel;

/**
 * 课程模块render
 */
@Deprecated
public abstract class CourseRenderer2<M extends CourseModel, VH extends AbstractCourseHolder<M>> extends CommonRendererAdapter<M, VH, AdapterMarker> {
    @Override
    protected int getTemplateLayoutId() {
        return GetResources.LayoutRes.get_template_item_course;
    }

    @Override
    protected int getContainerId() {
        return GetResources.IdRes.fl_topic;
    }

    protected CourseRenderer2() {
        super(null, null);
    }
}
