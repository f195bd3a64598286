/*
 * Base holder for the course cards: it looks up the shared title and "more" text views once, binds
 * the model's title and moreText on each bind, and sends clicks on the "more" view to onMoreClick,
 * which subclasses override.
 */
package com.mitera.bradelia.get.adapter.renderer.course;

import android.view.View;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.AdapterMarker;
import com.mitera.bradelia.get.adapter.model.course.CourseModel;
import com.mitera.bradelia.views.MTextView;

abstract class AbstractCourseHolder<T extends CourseModel> extends AbsHolder<T> {
    private final MTextView titleView;
    private final MTextView moreView;

    private final AdapterMarker adapter;

    public AbstractCourseHolder(View itemView, AdapterMarker adapter) {
        super(itemView);
        this.adapter = adapter;
        titleView = findView(GetResources.IdRes.tv_title);
        moreView = findView(GetResources.IdRes.tv_more);
        // The listener is attached once here and only forwards to onMoreClick, so a subclass
        // override takes effect without changing this wiring.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClick(v);
            }
        });
    }

    @Override
    public void bind(T model) {
        super.bind(model);
        // An empty title or moreText hides its view instead of leaving a blank gap.
        titleView.setText(model.title, View.GONE);
        moreView.setText(model.moreText, View.GONE);
    }

    protected void onMoreClick(View v) {
    }
}
