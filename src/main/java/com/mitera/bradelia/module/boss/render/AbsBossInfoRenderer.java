/*
 * Base for boss home info cards built on AbsBossInfoRenderer2. Each row has a title, an optional
 * subtitle, an optional icon, a divider, a more button and a nested list of sub-items. Subclasses
 * override hooks: some shape the nested list and are read once when a Holder is created, others
 * are read on every setData. The Holder creates the nested adapter on the first bind and refills
 * it afterwards, lets the subclass adjust list padding, and enables the more button per item.
 * Tapping the button calls bindContent with the holder's current data.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ItemBinder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.common.adapter.SubItemsModel;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;
import com.mitera.bradelia.module.boss.view.BossHomeView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public abstract class AbsBossInfoRenderer<M extends SubItemsModel> extends AbsBossInfoRenderer2<M,
        AbsBossInfoHolder<M>> {
    public AbsBossInfoRenderer(Context context, BossHomeView listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createInfoHolder(parent);
    }


    public AbsBossInfoHolder<M> createInfoHolder(ViewGroup parent) {
        // All subclasses share the item_boss_info2 layout, and the Holder calls back into this
        // renderer for every hook.
        return new Holder<>(inflate(R.layout.item_boss_info2, parent, false), this);
    }

    /**
     * Defaults to a LinearLayoutManager, which is vertical unless configured otherwise; override
     * this for a horizontal or grid list.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected abstract String getTitle();

    protected String getSubtitle() { return ""; }

    /**
     * Receives the nested list's current padding in paddingRect and may change it in place. The
     * Holder then applies the result.
     */
    protected void applyItemPadding(Rect paddingRect, M data) { }

    protected boolean isMoreEnabled(M data) { return false; }

    /**
     * Invoked when the more button is tapped, with the holder's getData().
     */
    protected abstract void bindContent(M data);

    protected boolean isFixedSize() {return false;}

    /**
     * A non-zero resource takes precedence over getIconUrl. When both are unset, the icon is
     * hidden.
     */
    protected int getIconResId() { return 0 ; }

    protected String getIconUrl() { return "" ; }

    protected int getMoreIconResId() { return 0 ; }

    protected boolean isDividerVisible() { return true; }

    protected SnapHelper createSnapHelper() { return null; };

    protected RecyclerView.ItemDecoration createItemDecoration() { return null; }

    /**
     * Called only on a holder's first setData. The returned adapter must already contain data's
     * sub-items.
     */
    protected abstract SubListAdapter createSubListAdapter(M data);

    private static class Holder<M extends SubItemsModel> extends AbsBossInfoHolder<M> {
        private final View dividerView;
        private final MTextView titleView;
        private final MTextView subtitleView;
        private final SimpleDraweeView iconView;
        private final RecyclerView infoListView;
        private final ImageView moreButton;

        private final AbsBossInfoRenderer<M> renderer;

        private final Rect paddingRect = new Rect();

        public Holder(View itemView, AbsBossInfoRenderer<M> renderer) {
            super(itemView);
            this.renderer = renderer;
            dividerView = itemView.findViewById(R.id.dividerView);
            titleView = itemView.findViewById(R.id.titleText);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            iconView = itemView.findViewById(R.id.sdv_icon);

            moreButton = itemView.findViewById(R.id.moreButton);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    renderer.bindContent(getData());
                }
            });
            // The hooks in this constructor run once per Holder. A more icon, layout manager,
            // fixed-size flag, decoration, snap helper or divider choice that depends on the bound
            // model therefore does not change when a recycled holder is rebound.
            int moreIconResId = renderer.getMoreIconResId();
            // 0 means no custom icon, so the button falls back to R.drawable.plus.
            if (moreIconResId != 0) {
                moreButton.setImageResource(moreIconResId);
            } else {
                moreButton.setImageResource(R.drawable.plus);
            }

            infoListView = itemView.findViewById(R.id.infoListRecycler);
            RecyclerView.LayoutManager layoutManager = renderer.createLayoutManager();
            infoListView.setLayoutManager(layoutManager);
            infoListView.setHasFixedSize(renderer.isFixedSize());
            // Added once here; adding it in setData would stack another decoration on every
            // rebind.
            RecyclerView.ItemDecoration itemDecoration = renderer.createItemDecoration();
            if (itemDecoration != null) {
                infoListView.addItemDecoration(itemDecoration);
            }
            infoListView.setNestedScrollingEnabled(false);
            // A null helper means free scrolling. Attaching happens once per holder, so the list
            // never gets a second helper from here.
            SnapHelper helper = renderer.createSnapHelper();
            if (helper != null) {
                helper.attachToRecyclerView(infoListView);
            }

            dividerView.setVisibility(renderer.isDividerVisible() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setData(M data) {
            super.setData(data);
            titleView.setText(renderer.getTitle());
            // The subtitle shows only when it is non-empty; otherwise the view is removed from the
            // layout.
            if (!TextUtils.isEmpty(renderer.getSubtitle())) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(renderer.getSubtitle());
            } else {
                subtitleView.setVisibility(View.GONE);
            }
            // Example: resId 0 with a URL loads that URL into the drawee, while resId 0 with an
            // empty URL hides the icon.
            int resId = renderer.getIconResId();
            if (resId != 0) {
                iconView.setImageResource(resId);
                iconView.setVisibility(View.VISIBLE);
            } else {
                String iconUrl = renderer.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    iconView.setImageURI(iconUrl);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }

            // Only the first bind builds a fresh adapter; a reused one takes the new sub-items.
            SubListAdapter adapter = (SubListAdapter) infoListView.getAdapter();
            if (adapter == null) {
                adapter = renderer.createSubListAdapter(data);
                infoListView.setAdapter(adapter);
            } else {
                adapter.setData(data.getSubItemModels());
                adapter.notifyDataSetChanged();
            }

            // The rect starts from the padding currently on the view, which includes whatever an
            // earlier bind applied, so each rebind begins from the last applied values.
            paddingRect.set(infoListView.getPaddingLeft(), infoListView.getPaddingTop(),
                    infoListView.getPaddingRight(), infoListView.getPaddingBottom());
            renderer.applyItemPadding(paddingRect, data);
            infoListView.setPadding(paddingRect.left, paddingRect.top, paddingRect.right,
                    paddingRect.bottom);

            boolean moreEnable = renderer.isMoreEnabled(data);
            moreButton.setEnabled(moreEnable);
            // Disabling the button makes it ignore taps, and INVISIBLE rather than GONE keeps its
            // space in the layout.
            moreButton.setVisibility(moreEnable ? View.VISIBLE : View.INVISIBLE);

        }
    }

    /**
     * Base for the renderers inside the nested list; binding hands the model straight to the
     * holder's setData.
     */
    protected static abstract class BossInfoItemRenderer<M extends ListItemModel> extends AbsBossInfoRenderer2<M,
            AbsBossInfoHolder<M>> {
        public BossInfoItemRenderer(Context context, BossHomeView listener) {
            super(context, listener);
        }

        @Override
        public void bindItem(M data, AbsBossInfoHolder<M> holder) {
            holder.setData(data);
        }
    }

    /**
     * Uses the same registration order as the edit renderer's adapter: any initial binders first,
     * then always the default one. Both hooks run inside the constructor, before subclass fields
     * are set.
     */
    protected static abstract class SubListAdapter extends RendererRecyclerViewAdapter {
        public SubListAdapter(List<? extends ListItemModel> data, Context context) {
            super(data, context);
            List<ItemBinder> binderList = getInitialItems();
            if (LList.getCount(binderList) > 0) {
                for (ItemBinder binder : binderList) {
                    addRenderer(binder);
                }
            }
            addRenderer(getDefaultItem());
        }

        protected List<ItemBinder> getInitialItems() {
            return null;
        }

        protected abstract ItemBinder getDefaultItem();
    }
}
