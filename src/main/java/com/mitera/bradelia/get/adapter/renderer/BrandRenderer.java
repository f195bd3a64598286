/*
 * Renders a brand recommendation row. The renderer claims BrandListModel items, inflates the brand
 * layout and builds a holder that hands the model's title, rcdBrandList and focusedBrandList to a
 * GetCompanyFollowView. When a follow click is reported, the holder passes itself to the adapter's
 * onHolderAttached.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.BrandListModel;
import com.mitera.bradelia.get.widget.GetCompanyFollowView;

public class BrandRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof BrandListModel;
    }

    public BrandRenderer(Context context, FeedActionListener adapter) {
        super(context, adapter);
    }

    /**
     * Delegates to the public createHolder, which inflates without attaching to the parent and
     * casts the listener to FeedActionListener.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public Holder createHolder(ViewGroup parent) {
        View itemView = inflate(GetResources.LayoutRes.get_item_brand, parent, false);
        return new Holder(itemView, (FeedActionListener) getListener());
    }

    static class Holder extends AbsHolder<BrandListModel> {
        private final FeedActionListener adapter;
        GetCompanyFollowView followView;

        Holder(View itemView, FeedActionListener adapter) {
            super(itemView);
            this.adapter = adapter;
            followView = (GetCompanyFollowView) itemView.findViewById(GetResources.IdRes.companyFollowView);
        }

        @Override
        public void bind(BrandListModel model) {
            super.bind(model);
            // Data and a new listener are passed on every bind, so a recycled holder hands the
            // follow view the latest model.
            followView.setData(model.title, model.rcdBrandList, model.focusedBrandList, new GetCompanyFollowView.OnFollowClickListener() {
                @Override
                public void onFollowClick() {
                    // With no adapter, the click is not forwarded.
                    if (adapter != null) {
                        adapter.onHolderAttached(Holder.this);
                    }
                }
            });
        }
    }
}
