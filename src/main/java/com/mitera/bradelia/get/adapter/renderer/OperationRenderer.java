/*
 * Renders feed items that are OperationModel: canBind selects it by model type, and
 * createViewHolder inflates the operation layout. The holder binds an image, a click target, a
 * title and a description from the model's OperationInfo. Image loading and click handling are
 * delegated to OperationViewBinder, and the title and description are set directly.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.OperationModel;
import com.mitera.bradelia.get.helper.OperationViewBinder;
import com.mitera.bradelia.get.net.bean.OperationInfo;
import com.mitera.bradelia.views.MTextView;

/**
 * 信息流里的一个运营位：图片、标题、描述，点击打开运营链接
 */
public class OperationRenderer extends BaseRenderer {

    public OperationRenderer(Context context, FeedActionListener listener) {
        super(context, listener);
    }

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof OperationModel;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new Holder(inflate(GetResources.LayoutRes.get_item_operation, parent, false));
    }

    static class Holder extends AbsHolder<OperationModel> {
        private final SimpleDraweeView imageView;
        private final MTextView titleView;
        private final MTextView descView;

        Holder(View itemView) {
            super(itemView);
            imageView = findView(GetResources.IdRes.sdv_operation_image);
            titleView = findView(GetResources.IdRes.tv_operation_title);
            descView = findView(GetResources.IdRes.tv_operation_des);
        }

        @Override
        public void bind(OperationModel model) {
            super.bind(model);
            // info is used with no null check, so model.operationInfo must be set before binding.
            OperationInfo info = model.operationInfo;
            OperationViewBinder.loadOperationImage(info, imageView);
            // The click is bound again on every bind because holders are reused, so a row always
            // opens its current item.
            OperationViewBinder.bindOperationClick(itemView, info);
            titleView.setText(info.title, View.GONE);
            descView.setText(info.description, View.GONE);
        }
    }
}
