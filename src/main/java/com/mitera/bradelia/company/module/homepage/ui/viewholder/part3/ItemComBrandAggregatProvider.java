/*
 * Builds and binds the brand-aggregation card: a brand title, a "see all" tap target and a nested
 * list of related brands. buildItems turns the response's brandAggregation into one card bean, and
 * convert binds that bean into the recycled holder. The "see all" tap and each tap on a
 * related-brand row both go through onAggregationClick, which passes the isAggregation flag and
 * aggregationOrBrandId to the provider's listener. The nested list's adapter is created on the
 * first bind and then reused, with only its data swapped.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

public class ItemComBrandAggregatProvider extends CompanyItemProvider<ItemComBrandAggregatProvider.ComBrandAggregatBean> {

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_BRAND_AGGREGATION.getViewType();
    }

    @Override
    public int getLayoutId() {
        return CompanyResources.layout.company_item_type_brand_aggregation;
    }

    @Override
    public void convert(final CBaseViewHolder holder, final ComBrandAggregatBean bean, int position) {
        // With no aggregation data, the holder's views are left as they were.
        if (bean == null || bean.mSearchAggregationBean == null) return;

        // setText returns the holder, so the chain can fetch the "see all" view. Its click
        // listener is replaced on every bind, so it always uses the bean from the latest bind.
        holder.setText(CompanyResources.id.tv_title, bean.mSearchAggregationBean.brandName)
                .getView(CompanyResources.id.tv_see_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAggregationClick(bean.mSearchAggregationBean.isAggregation(), bean.mSearchAggregationBean.aggregationOrBrandId);
            }
        });
        RecyclerView rvBrand = holder.getView(CompanyResources.id.rv_brand_rv);
        // An empty related-brand list hides the nested RecyclerView, so a recycled holder shows no
        // brands from an earlier bind.
        if (LList.isEmpty(bean.mSearchAggregationBean.relatedBrands)) {
            rvBrand.setVisibility(View.GONE);
        } else {
            rvBrand.setVisibility(View.VISIBLE);
            bindRelatedBrands(bean.mSearchAggregationBean.relatedBrands, rvBrand);
        }
    }

    /**
     * The first bind creates the adapter, attaches the item-click listener once and turns off
     * nested scrolling so the inner list does not take scroll gestures from the outer list. Later
     * binds only call setNewData. The cast expects that any adapter on rv_brand_rv was set here.
     */
    private void bindRelatedBrands(List<SearchAggregationBean> relatedBrands, RecyclerView rvBrand) {
        BrandAggAdapter adapter = (BrandAggAdapter) rvBrand.getAdapter();
        if (adapter == null) {
            adapter = new BrandAggAdapter(relatedBrands);
            adapter.setOnItemClickListener(new BrandAggItemClickListener());
            rvBrand.setNestedScrollingEnabled(false);
            rvBrand.setAdapter(adapter);
        } else {
            adapter.setNewData(relatedBrands);
        }
    }

    /**
     * Without a listener, taps on the card or its related brands do nothing.
     */
    private void onAggregationClick(boolean isAggregation, String aggregationOrBrandId) {
        if (getListener() == null) return;
        getListener().onBrandAggregationClick(isAggregation, aggregationOrBrandId);
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType comItemType, BrandInfoParams params) {
        // params.brandInfo must be non-null, because its fields are read directly.
        GetBrandInfoResponse brandInfoResponse = params.brandInfo;
        // The card is built only when there is at least one related brand, which matches the GONE
        // branch in convert.
        if (brandInfoResponse.brandAggregation == null || LList.isEmpty(brandInfoResponse.brandAggregation.relatedBrands))
            return null;
        // A response yields at most one aggregation card.
        return toItemList(comItemType, new ComBrandAggregatBean(brandInfoResponse.brandAggregation));
    }

    /**
     * An inner class, so each bean also holds a reference to its provider instance.
     */
    public class ComBrandAggregatBean extends ComItemBean {
        public SearchAggregationBean mSearchAggregationBean;

        public ComBrandAggregatBean(SearchAggregationBean searchAggregationBean) {
            this.mSearchAggregationBean = searchAggregationBean;
        }
    }

    /**
     * Each related brand shows its name and its logo, loaded from brandLogo.
     */
    class BrandAggAdapter extends BaseQuickAdapter<SearchAggregationBean, CBaseViewHolder> {
        public BrandAggAdapter(List<SearchAggregationBean> data) {
            super(CompanyResources.layout.company_item_type_brand_aggregation_sub_item, data);
        }

        @Override
        protected void convert(CBaseViewHolder holder, SearchAggregationBean item) {
            holder.setText(CompanyResources.id.txt_name, item.brandName);
            holder.setImageUrl(CompanyResources.id.img_logo, item.brandLogo);
        }
    }

    class BrandAggItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int clickIndex) {
            if (adapter instanceof BrandAggAdapter) {
                BrandAggAdapter brandAggAdapter = (BrandAggAdapter) adapter;
                // clickIndex indexes getData(), the list passed to the constructor or to
                // setNewData, so it picks the brand shown at the tapped position.
                SearchAggregationBean searchAggregationBean = brandAggAdapter.getData().get(clickIndex);
                onAggregationClick(searchAggregationBean.isAggregation(), searchAggregationBean.aggregationOrBrandId);
            }
        }
    }
}
