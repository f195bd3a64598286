/*
 * Renders a mixed list of followed brands, with the row type taken from each model's item type.
 * Type 0 is a title row with nothing to bind, type 1 is a see-all entry that opens the full
 * followed list, and type 2 is one brand with a logo, a name and a new-job dot. Tapping a brand
 * opens its page through CompanyBrandTracker, passing this adapter's source, and clears the dot on
 * the model.
 */
package com.mitera.bradelia.get.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.model.FocusedBrandItemModel;
import com.mitera.bradelia.get.net.request.GetDiscoverIndexResponse;
import com.mitera.bradelia.module.company.activity.CompanyAllConcernedActivity;

import java.util.List;

public class GetCompanyFollowAdapter extends BaseMultiItemQuickAdapter<FocusedBrandItemModel, BaseViewHolder> {
    /**
     * Passed as the tracking source on every brand launch.
     */
    private String source;

    public GetCompanyFollowAdapter(List<FocusedBrandItemModel> data, String source) {
        super(data);
        this.source = source;
        // Each key maps an item type to a layout, so registration order does not matter. Layouts
        // are registered only for these three types.
        addItemType(0, GetResources.LayoutRes.get_complay_item_title2);
        addItemType(2, GetResources.LayoutRes.get_complay_item_normal);
        addItemType(1, GetResources.LayoutRes.get_complay_item_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusedBrandItemModel item) {
        bindFollowItem(helper, item);
    }

    protected void bindFollowItem(BaseViewHolder helper, final FocusedBrandItemModel item) {
        switch (helper.getItemViewType()) {
            // title
            case 0:
                break;
            // "see all" entry
            case 1:
                ImageView ivCompanyMore = helper.getView(GetResources.IdRes.iv_company_item_only_cover);
                // The see-all tap sends its tracking event first, then starts the activity.
                ivCompanyMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.create()
                                .setAction("attention-brand-all")
                                .send();
                        ActivityUtils.startActivity(mContext, new Intent(mContext, CompanyAllConcernedActivity.class));
                    }
                });
                break;
            // followed brand
            case 2:
                final GetDiscoverIndexResponse.FocusedBrandListBean brand = item.focusedBrand;
                SimpleDraweeView secondLogo = helper.getView(GetResources.IdRes.iv_company_item_only_cover);
                final TextView redPoint = helper.getView(GetResources.IdRes.red_point);

                secondLogo.setImageURI(brand.logo);
                helper.setText(GetResources.IdRes.tv_company_item_only_name, brand.name);
                secondLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CompanyBrandTracker.builder().setBrandId(Long.valueOf(brand.brandId))
                                .setLid(brand.lid)
                                .setHasNewJob(brand.hasNewJob)
                                .setEntrance(1)
                                .setFromTag("3")
                                .setFromType(8)
                                .setSource(source).setIndex(1)
                                .setContext(mContext)
                                .launch();

                        // The flag is cleared on the model so the dot stays hidden when this row
                        // is bound again later. The view is also updated right away because no
                        // rebind is requested.
                        item.focusedBrand.hasNewJob = false;
                        redPoint.setVisibility(item.focusedBrand.hasNewJob ? View.VISIBLE : View.GONE);

                    }
                });
                // Set on every bind because a recycled row would otherwise keep the previous
                // brand's dot.
                redPoint.setVisibility(item.focusedBrand.hasNewJob ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
