/*
 * Feeds the circle list with three kinds of rows, each drawn by a renderer registered in the
 * constructor: posts, questions, and a trailing end-of-list row. The base adapter picks a renderer
 * for each item through canBind. NoMoreRenderer claims only CircleNoMoreItem models. appendItems
 * adds a page to the existing data list and redraws the whole list.
 */
package com.mitera.bradelia.module.company.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.module.company.circle.item.CircleNoMoreItem;
import com.mitera.bradelia.module.company.circle.listener.CircleActionListener;
import com.mitera.bradelia.module.company.circle.renderer.CircleFeedRenderer;
import com.mitera.bradelia.module.company.circle.renderer.CircleQuestionRenderer;

import java.util.List;

/**
 * 公司圈列表：动态、问答与末尾的「没有更多了」
 */
public class CircleListAdapter extends RendererRecyclerViewAdapter<ListItemModel> {

    public CircleListAdapter(List<ListItemModel> data, Context context, CircleActionListener listener) {
        super(data, context);
        addRenderer(new CircleFeedRenderer(context, listener));
        addRenderer(new CircleQuestionRenderer(context, listener));
        addRenderer(new NoMoreRenderer(context));
    }

    /** 追加一页并刷新 */
    public void appendItems(List<ListItemModel> items) {
        // A null page is ignored; an empty page still triggers a full refresh.
        if (items != null) {
            getData().addAll(items);
            // notifyDataSetChanged rebinds every row, not only the appended range.
            notifyDataSetChanged();
        }
    }

    private static class NoMoreRenderer extends BaseRenderer<CircleNoMoreItem, AbsHolder<CircleNoMoreItem>, Object> {

        NoMoreRenderer(Context context) {
            super(context, null);
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View view = inflate(R.layout.item_circle_no_more, parent, false);
            return new AbsHolder<CircleNoMoreItem>(view);
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof CircleNoMoreItem;
        }
    }
}
