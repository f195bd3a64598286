/*
 * Base for editable info sections of a boss home list, where each row shows a title, a nested list
 * of sub-items and an add button. Subclasses supply the title, the button text, the nested adapter
 * and the add action. The Holder reads these hooks on every bind and calls onAddInfoClick when the
 * button is tapped. SubListAdapter registers a subclass's item binders, and BossHomeItemRenderer
 * is the base for the rows inside that nested list.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.common.adapter.ItemBinder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.common.adapter.SubItemsModel;
import com.mitera.bradelia.module.boss.presenter.BossHomePresenter;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public abstract class AbsBossHomeEditInfoRenderer<M extends SubItemsModel> extends BaseRenderer<M, AbsHolder<M>, BossHomePresenter> {

    public AbsBossHomeEditInfoRenderer(Context context, BossHomePresenter listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createEditInfoHolder(parent);
    }

    public AbsHolder<M> createEditInfoHolder(ViewGroup parent) {
        // Every subclass shares the item_boss_info_edit layout. The Holder keeps a reference to
        // this renderer so it can reach the abstract hooks.
        return new Holder<>(inflate(R.layout.item_boss_info_edit, parent, false), this);
    }

    protected abstract String getTitle();

    protected abstract String getAddButtonText();

    /**
     * Called only on a holder's first bind. The returned adapter must already hold data's
     * sub-items, because setData is not called on that path.
     */
    protected abstract SubListAdapter createSubListAdapter(M data);

    protected abstract void onAddInfoClick();


    private static class Holder<M extends SubItemsModel> extends AbsHolder<M> {
        private final MTextView titleView;
        private final RecyclerView infoListView;
        private final MTextView addInfoView;
        private final AbsBossHomeEditInfoRenderer<M> renderer;

        public Holder(View itemView, AbsBossHomeEditInfoRenderer<M> renderer) {
            super(itemView);
            this.renderer = renderer;
            titleView = itemView.findViewById(R.id.titleText);

            infoListView = itemView.findViewById(R.id.infoListRecycler);
            // The inner list does not scroll by itself, which leaves scrolling to the outer list.
            infoListView.setNestedScrollingEnabled(false);

            addInfoView = itemView.findViewById(R.id.addInfo);
            addInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    renderer.onAddInfoClick();
                }
            });
        }

        @Override
        public void bind(M data) {
            super.bind(data);

            titleView.setText(renderer.getTitle());

            List list = data.getSubItemModels();
            // A holder reused for another row keeps its adapter and only swaps in the new list and
            // redraws, so createSubListAdapter is reached once per holder.
            SubListAdapter adapter = (SubListAdapter) infoListView.getAdapter();
            if (adapter == null) {
                adapter = renderer.createSubListAdapter(data);
                infoListView.setAdapter(adapter);
            } else {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }

            // At most three entries may be added
            addInfoView.setVisibility(LList.getCount(list) >= 3 ? View.GONE : View.VISIBLE);
            addInfoView.setText(renderer.getAddButtonText());
        }
    }

    protected static abstract class BossHomeItemRenderer<M extends ListItemModel> extends BaseRenderer<M, AbsHolder<M>, BossHomePresenter> {

        public BossHomeItemRenderer(Context context, BossHomePresenter listener) {
            super(context, listener);
        }

        /**
         * Rows in the nested list bind by handing the model straight to the holder's bind.
         */
        @Override
        public void bindItem(M data, AbsHolder<M> holder) {
            holder.bind(data);
        }
    }

    /**
     * getInitialItems and getDefaultItem are called from this constructor, before a subclass's own
     * fields are initialised, so overrides must not depend on those fields. The default binder is
     * always added, after any initial ones. A null or empty result from getInitialItems adds
     * nothing.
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
