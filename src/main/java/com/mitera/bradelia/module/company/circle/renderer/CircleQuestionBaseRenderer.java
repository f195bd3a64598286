/*
 * Builds question-card view holders for the company circle. createViewHolder delegates to
 * createHolder, which inflates a shared question frame. It then nests a subclass-chosen layout
 * inside the frame's media container when there is one, and hands the root view to the subclass's
 * wrapHolder. Subclasses supply only getLayoutId and wrapHolder.
 */
package com.mitera.bradelia.module.company.circle.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.module.company.circle.holder.AbsCircleQuestionHold;
import com.mitera.bradelia.module.company.circle.listener.CircleActionListener;
import com.mitera.bradelia.module.company.circle.item.CircleQuestionItem;

/**
 * 公司圈问答Renderer基类
 */
public abstract class CircleQuestionBaseRenderer<M extends CircleQuestionItem, VH extends AbsCircleQuestionHold<M>> extends BaseRenderer {

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public CircleQuestionBaseRenderer(Context context, CircleActionListener actionListener) {
        super(context, actionListener);
    }

    public VH createHolder(ViewGroup parent) {
        View view = inflate(R.layout.item_circle_question, parent, false);
        FrameLayout mediaContainer = view.findViewById(R.id.mediaContainer);
        int layoutId = getLayoutId();
        // A layout id of 0 means no nested layout: the media container stays empty and the bare
        // frame is wrapped.
        if (layoutId != 0) {
            // Inflated with attachToRoot false so the container's layout params are applied, then
            // added to the container explicitly.
            View mediaView = inflate(layoutId, mediaContainer, false);
            mediaContainer.addView(mediaView);
        }
        return wrapHolder(view);
    }

    protected abstract VH wrapHolder(View view);

    protected abstract int getLayoutId();

}
