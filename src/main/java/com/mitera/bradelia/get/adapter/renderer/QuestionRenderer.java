/*
 * Renders link feed items. It matches any LinkFeedModel, inflates the question item layout inside
 * the shared feed container, and builds a QuestionHolder that gets the renderer's adapter as its
 * FeedActionListener.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.get.adapter.model.LinkFeedModel;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;

public class QuestionRenderer extends GetFeedRenderer {

    /**
     * Matching is by type alone: every LinkFeedModel goes to this renderer, whatever its content.
     */
    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof LinkFeedModel;
    }

    public QuestionRenderer(Context context, FeedActionListener feedAdapter) {
        super(context, feedAdapter);
    }

    @Override
    protected int getLayoutId() {
        return GetResources.LayoutRes.get_item_feed_question;
    }

    @Override
    protected AbsHolder createHolder(View itemView) {
        return createQuestionHolder(itemView);
    }

    /**
     * This is an overridable hook, so a subclass can return its own holder. The cast assumes that
     * the adapter passed to the constructor implements FeedActionListener.
     */
    protected QuestionHolder createQuestionHolder(View itemView) {
        return new QuestionHolder(itemView, (FeedActionListener) getAdapter());
    }
}
