/*
 * Renderer that builds its row view from layout ids supplied by subclasses, optionally nesting the
 * item layout inside a template layout, and then passes the view to createHolder. Each layout
 * getter defaults to another getter with a different name, so a subclass may override either name.
 */
package com.mitera.bradelia.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 套模板的渲染器：先填外层模板（getFeedLayoutId / getTemplateLayoutId），再把条目布局
 * （getLayoutId / getItemLayoutId）填进模板里的容器（getTopicViewId / getContainerId）；
 * 没有模板时直接填条目布局。ViewHolder 由 createHolder(View) 创建。
 */
public abstract class CommonRendererAdapter<M extends ListItemModel, VH extends AbsHolder<M>, L> extends BaseRenderer<M, VH, L> {

    public CommonRendererAdapter(Context context, L listener) {
        super(context, listener);
    }

    public L getAdapter() {
        return getListener();
    }

    protected int getTemplateLayoutId() {
        return 0;
    }

    protected int getContainerId() {
        return 0;
    }

    protected int getItemLayoutId() {
        return 0;
    }

    protected int getFeedLayoutId() {
        return getTemplateLayoutId();
    }

    protected int getTopicViewId() {
        return getContainerId();
    }

    protected int getLayoutId() {
        return getItemLayoutId();
    }

    protected VH createHolder(View itemView) {
        return createViewHolder(itemView);
    }

    protected VH createViewHolder(View itemView) {
        // Reached only when a subclass overrides neither createHolder nor createViewHolder(View).
        throw new IllegalStateException(getClass().getSimpleName() + " creates no holder");
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // 用 parent 的 Context 填布局：有的渲染器构造时没有 Context
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        int templateId = getFeedLayoutId();
        // A template id of 0 means no template, so the item layout becomes the row itself.
        if (templateId != 0) {
            itemView = inflater.inflate(templateId, parent, false);
            ViewGroup container = itemView.findViewById(getTopicViewId());
            // With attachToRoot true, the item layout is added as a child of the container, and
            // itemView stays the template root.
            inflater.inflate(getLayoutId(), container, true);
        } else {
            itemView = inflater.inflate(getLayoutId(), parent, false);
        }
        return createHolder(itemView);
    }
}
