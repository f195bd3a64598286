/*
 * Renders a brand's work-experience section. bindItem fills a nested list with at most the first
 * two entries of the model and toggles a more row that hands the full list to the renderer
 * callback. Each bind creates a new WorkExpAdapter, whose rows are WorkExpViewHolder instances
 * bound with entry data, a preview callback and a more-menu hookup through the shared
 * WorkExpClickMoreManager. Removals reported by that manager or by a menu action reach the adapter
 * as an entry id, and removeItemById drops the matching row.
 */
package com.mitera.bradelia.module.company.adapter.Render;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.company.entity.BrandWorkExpModel;
import com.mitera.bradelia.module.company.views.WorkExpLayout;
import com.mitera.bradelia.module.completecompany.bean.WorkExpBean;
import com.mitera.bradelia.module.completecompany.manager.workexp.WorkExpClickMoreManager;
import com.mitera.bradelia.module.imageviewer.Image;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public class CompanyWorkExpRender extends BaseRender<BrandWorkExpModel, BaseViewHolder> {

    /**
     * Has to be non-null before bindItem runs, because the WorkExpAdapter constructor registers a
     * remove listener on it.
     */
    public WorkExpClickMoreManager clickMoreManager;
    private boolean editable;

    @Override
    public boolean canBind(ListItemModel item) {
        return item instanceof BrandWorkExpModel;
    }

    @Override
    public void bindItem(BrandWorkExpModel item, BaseViewHolder vh) {

        List<GetBrandInfoResponse.BrandWorkTasteVO> brandWorkTasteList = item.brandWorkTasteVOList;
        RecyclerView recyclerView = vh.getView(R.id.recyclerview);
        // Nested scrolling is turned off so the inner list moves with the outer one instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<GetBrandInfoResponse.BrandWorkTasteVO> subList = brandWorkTasteList;
        // subList is a view backed by the model's list, not a copy. With 5 entries, rows 0 and 1
        // are shown and the more row is toggled on since 5 > 2.
        if (subList.size() > 2) {
            subList = brandWorkTasteList.subList(0, 2);
        }

        // A fresh adapter is built on every bind, and its constructor also moves the manager's
        // remove listener to it.
        WorkExpAdapter adapter = new WorkExpAdapter(subList, editable, clickMoreManager);
        recyclerView.setAdapter(adapter);
        int itemCount = LList.getCount(brandWorkTasteList);
        vh.setGone(R.id.more_ll, itemCount > 2);
        vh.getView(R.id.more_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCallback() != null) {
                    // The callback gets the full list, not the two-entry view shown above.
                    getCallback().onWorkExpMore(brandWorkTasteList);
                }
            }
        });

    }

    /**
     * Row holder for WorkExpAdapter. Its three setters return this so convert can chain them, and
     * bindData and setCallback do nothing when the layout view is absent from the row.
     */
    public static class WorkExpViewHolder extends BaseViewHolder {

        WorkExpLayout layout;

        public WorkExpViewHolder(View itemView) {
            super(itemView);
            layout = getView(R.id.layout_work_exp);
        }

        public WorkExpViewHolder bindData(GetBrandInfoResponse.BrandWorkTasteVO item, boolean editable) {
            if (layout == null) {
                return this;
            }
            layout.setData(item, false);
            layout.setFromCompanyCompletion(editable);
            return this;
        }

        public WorkExpViewHolder setCallback(WorkExpLayout.OnWorkExpCallback listener) {
            if (layout == null) {
                return this;
            }
            layout.setWorkExpCallback(listener);
            return this;
        }

        public WorkExpViewHolder bindMoreClick(WorkExpClickMoreManager clickMoreManager, int layoutPosition, GetBrandInfoResponse.BrandWorkTasteVO item, WorkExpAdapter.OnWorkExpRemovedListener listener) {

            // The bean copies id, hire date, title and brand id from the entry, with source fixed
            // at -1, for the menu to act on.
            WorkExpBean workExpBean = new WorkExpBean();
            workExpBean.id = item.getId();
            workExpBean.hireDate = item.getHireDate();
            workExpBean.useTitile = item.getUserTitle();
            workExpBean.brandId = item.getBrandId();
            workExpBean.source = -1;

            // The edit permission fills two parameters and the constant 1 another. The listener
            // ignores the action type and position it receives and reports the entry's id as
            // removed.
            clickMoreManager.showMenu(layout.getMoreIv(),
                    item.getId(),
                    item.isEditPermit(),
                    item.isEditPermit(),
                    item.isDeletePermit(),
                    layoutPosition,
                    String.valueOf(item.getBrandId()),
                    1,
                    workExpBean, new WorkExpClickMoreManager.OnMoreActionListener() {
                        @Override
                        public void onAction(int actionType, int layoutPosition) {
                            if (listener != null) {
                                listener.onRemoved(item.getId());
                            }
                        }
                    });
            return this;
        }
    }

    public static class WorkExpAdapter extends BaseQuickAdapter<GetBrandInfoResponse.BrandWorkTasteVO, WorkExpViewHolder> {

        private boolean editable;
        public WorkExpClickMoreManager clickMoreManager;

        public WorkExpAdapter(List<GetBrandInfoResponse.BrandWorkTasteVO> data, boolean editable, WorkExpClickMoreManager clickMoreManager) {
            super(R.layout.item_render_company_work_exp_item, data);
            this.editable = editable;
            this.clickMoreManager = clickMoreManager;

            bindManager(clickMoreManager);

        }

        @Override
        protected void convert(WorkExpViewHolder holder, GetBrandInfoResponse.BrandWorkTasteVO workTasteBean) {

            // Read at bind time; after a removal, the range notification in removeItemById rebinds
            // the following rows so they get fresh positions.
            int layoutPosition = holder.getLayoutPosition();
            Log.e("layoutPosition", "layoutPosition: " + layoutPosition);
            holder.bindData(workTasteBean, editable).setCallback(new WorkExpLayout.OnWorkExpCallback() {
                        @Override
                        public void onPreviewImage(ArrayList<Image> images, int position) {
                            T.ss("See Large Image ... ");
                        }
                    })
                    .bindMoreClick(clickMoreManager, layoutPosition, workTasteBean, new OnWorkExpRemovedListener() {
                        @Override
                        public void onRemoved(long workExpId) {
                            removeItemById(workExpId);
                        }
                    });

        }

        /**
         * Finds the first entry whose id equals workExpId by linear scan, and changes nothing when
         * there is no match. Example: with ids [11, 12], removing 11 gives position 0, the list
         * drops to [12], and rows from 0 over a count of 1 are refreshed so their bound positions
         * move up.
         */
        private void removeItemById(long workExpId) {
            int removeRealPosition = -1;
            for (int i = 0; i < getData().size(); i++) {
                GetBrandInfoResponse.BrandWorkTasteVO brandWorkTasteVO = getData().get(i);
                if (brandWorkTasteVO.getId() == workExpId) {
                    removeRealPosition = i;
                    break;
                }
            }

            if (removeRealPosition < 0) {
                return;
            }

            Log.e("refreshWorkExpItem", "refreshWorkExpItem");

            getData().remove(getData().get(removeRealPosition));
            notifyItemRemoved(removeRealPosition);
            notifyItemRangeChanged(removeRealPosition, getData().size());

        }

        /**
         * Carries the id of an entry removed through a row's more menu.
         */
        public interface OnWorkExpRemovedListener {
            void onRemoved(long workExpId);
        }

        /**
         * The most recently built adapter gets the manager's remove listener, replacing the
         * removal callback of any earlier adapter built with the same manager.
         */
        public void bindManager(WorkExpClickMoreManager clickMoreManager) {

            clickMoreManager.setRemoveListener(new WorkExpClickMoreManager.RemoveListener() {
                @Override
                public void onRemoved(long workExpId) {
                    removeItemById(workExpId);
                }

                @Override
                public void onRemoveCancelled(long workExpId) {
                }
            });
        }
    }

}
