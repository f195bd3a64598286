/*
 * Renders feed items that are MultiImageModel: canBind selects it by model type, and
 * createViewHolder inflates the layout. The holder shows a title and a horizontal RecyclerView of
 * operation entries. The holder reads the feed's current position from the listener to pick the
 * page type sent to GetMultOperationAdapter.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.GetMultOperationAdapter;
import com.mitera.bradelia.get.adapter.model.MultiImageModel;
import com.mitera.bradelia.get.net.bean.MultiImgOperationList;
import com.mitera.bradelia.views.MTextView;

/**
 * 信息流里的一组运营位，横向排列
 */
public class MultOperationRenderer extends BaseRenderer {

    public MultOperationRenderer(Context context, FeedActionListener listener) {
        super(context, listener);
    }

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof MultiImageModel;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // getListener is cast back to FeedActionListener, which is the only listener type the
        // constructor accepts.
        return new Holder(inflate(GetResources.LayoutRes.get_item_mult_operation, parent, false),
                (FeedActionListener) getListener());
    }

    static class Holder extends AbsHolder<MultiImageModel> {
        private final FeedActionListener listener;
        private final MTextView titleView;
        private final RecyclerView operationList;

        Holder(View itemView, FeedActionListener listener) {
            super(itemView);
            this.listener = listener;
            titleView = findView(GetResources.IdRes.tv_item_mult_operation_title);
            operationList = findView(GetResources.IdRes.rv_mult_operation);
            // The horizontal layout manager is set once per holder; bind only swaps the adapter.
            operationList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        @Override
        public void bind(MultiImageModel model) {
            super.bind(model);
            MultiImgOperationList operation = model.operation;
            titleView.setText(operation.title, View.GONE);
            // Position 12 gives "explore"; a null listener or any other position gives "getfeed".
            String pageType = listener != null && listener.getCurrentPosition() == 12 ? "explore" : "getfeed";
            // A new adapter is created on every bind, so a reused holder never keeps another
            // item's operation list.
            operationList.setAdapter(new GetMultOperationAdapter(operation.list, operation.isShowDesc,
                    "feed", pageType));
        }
    }
}
