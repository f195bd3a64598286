/*
 * Builds and binds the company page section that lists the brand's apps in a nested RecyclerView.
 * buildItems creates the item only when the production list has a non-null entry. convert sets the
 * list's padding from the app count, then creates MyAppsAdapter on the first bind or gives it new
 * data on later binds. Each app tile caches its collapsed description on the data object, and a
 * click passes the adapter's current list and position to the provider's listener.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.part2;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 企业app
 */
public class ItemComProductProvider extends CompanyItemProvider<ItemComProductProvider.ComProductBean> {

    /**
     * Stays null until the first convert reads the list's right padding; a single value is shared
     * by every holder this provider binds.
     */
    private Integer originalPaddingRight;

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_PRODUCT_INTRODUCT.getViewType();
    }

    @Override
    public int getLayoutId() {
        return CompanyResources.layout.company_item_type_product_introduct;
    }

    @Override
    public void convert(CBaseViewHolder viewHolder, ComProductBean item, int position) {
        if (item == null || item.appList == null) {
            return;
        }
        RecyclerView rv_company_product = (RecyclerView) viewHolder.getView(CompanyResources.id.rv_company_product);
        // The layout's right padding is kept from the first bind, so a rebind does not read back a
        // padding changed by an earlier single-app bind.
        if (originalPaddingRight == null) {
            originalPaddingRight = rv_company_product.getPaddingRight();
        }
        // Left and bottom padding become 0 and the top padding is kept. The right padding is 0
        // when there is exactly one app and the saved value otherwise; for example, 1 app gives 0
        // and 2 apps give the saved padding.
        int paddingRight = originalPaddingRight;
        rv_company_product.setPadding(0, rv_company_product.getPaddingTop(),
                LList.getCount(item.appList) == 1 ? 0 : paddingRight,
                0);
        setupAppList(item, rv_company_product);
    }

    private void setupAppList(ComProductBean item, RecyclerView rv_company_product) {
        MyAppsAdapter adapter;
        BaseQuickAdapter adapterOld = (BaseQuickAdapter) rv_company_product.getAdapter();
        // The click listener is set only when the adapter is created; it reads the adapter's data
        // at click time, so replaced data needs no new listener.
        if (adapterOld != null) {
            adapter = (MyAppsAdapter) adapterOld;
            adapter.setNewData(item.appList);
        } else {
            adapter = new MyAppsAdapter(item.appList);
            adapter.setOnItemClickListener(new ProductClickListener());
            rv_company_product.setNestedScrollingEnabled(false);
            rv_company_product.setAdapter(adapter);
        }
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType comItemType, BrandInfoParams brandInfoParams) {
        GetBrandInfoResponse brandInfo = brandInfoParams.brandInfo;
        // Only non-null entries count toward showing the section.
        if (LList.getCount(LList.removeAllNullElements(brandInfo.brandProductionList)) <= 0) {
            return null;
        }
        return toItemList(comItemType, new ComProductBean(brandInfo.brandProductionList));
    }

    public static class ComProductBean extends ComItemBean {
        public List<GetBrandInfoResponse.BrandProduction> appList;

        public ComProductBean(List<GetBrandInfoResponse.BrandProduction> appList) {
            this.appList = appList;
        }
    }

    class MyAppsAdapter extends BaseQuickAdapter<GetBrandInfoResponse.BrandProduction, CBaseViewHolder> {

        public MyAppsAdapter(List<GetBrandInfoResponse.BrandProduction> data) {
            super(CompanyResources.layout.company_item_type_product_introduct_applist, data);
        }

        @Override
        protected void convert(CBaseViewHolder helper, GetBrandInfoResponse.BrandProduction item) {
            bindAppItem(helper, item);
        }

        protected void bindAppItem(CBaseViewHolder holder, GetBrandInfoResponse.BrandProduction data) {

            SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(CompanyResources.id.img_app_logo);
            MTextView productName = (MTextView) holder.getView(CompanyResources.id.tv_app_name);
            MTextView productInstroductView = (MTextView) holder.getView(CompanyResources.id.tv_app_type_introduce);

            CommonUiUtils.loadAvatar(draweeView, 0, data.logoUrl);
            productName.setText(data.name);

            // The first bind asks the holder for a collapsed form of bright, passing 2 and the 详情
            // label, and the callback stores the result in collapsedBright. Later binds of the
            // same item reuse that stored text instead of collapsing it again.
            if (TextUtils.isEmpty(data.collapsedBright)) {
                holder.setCollapsedText(productInstroductView, data.bright, 2, "详情", sequence -> data.collapsedBright = sequence);
            } else {
                productInstroductView.setText(data.collapsedBright);
            }
        }
    }

    class ProductClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The instanceof check guards the cast; the listener receives the whole app list and
            // the clicked index.
            if (adapter instanceof MyAppsAdapter) {
                List<GetBrandInfoResponse.BrandProduction> data = ((MyAppsAdapter) adapter).getData();
                if (getListener() != null) {
                    getListener().onProductClick(data, position);
                }
            }
        }
    }
}
