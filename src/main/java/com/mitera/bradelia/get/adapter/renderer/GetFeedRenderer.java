/*
 * Supplies the shared container layout and the topic view id for feed item renderers by overriding
 * two hooks of the common renderer adapter. Each concrete subclass adds its own inner layout id
 * and holder.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;

import com.mitera.bradelia.common.adapter.CommonRendererAdapter;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;

public abstract class GetFeedRenderer<M extends FeedItemModel, VH extends AbstractGetHolder<M>> extends
        CommonRendererAdapter<M, VH, FeedActionListener> {

    GetFeedRenderer(Context context, FeedActionListener feedAdapter) {
        super(context, feedAdapter);
    }

    @Override
    protected int getFeedLayoutId() {
        return GetResources.LayoutRes.get_item_get_feed;
    }

    @Override
    protected int getTopicViewId() {
        return GetResources.IdRes.fl_topic;
    }
}
