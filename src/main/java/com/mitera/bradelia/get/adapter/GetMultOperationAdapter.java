/*
 * Binds each operation entry in a single-layout list: it loads the entry's image, sets its title
 * and description, and wires an item click that also records an analytics event. That event is
 * tagged with the page type and source given to the constructor. The display mode chosen at
 * construction decides whether the description line is visible.
 */
package com.mitera.bradelia.get.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.helper.OperationViewBinder;
import com.mitera.bradelia.get.net.bean.OperationInfo;
import com.zalsara.lbase.adapter.BaseRvAdapter;

import java.util.List;

public class GetMultOperationAdapter extends BaseRvAdapter<OperationInfo> {

    /**
     * Set once in the constructor; bindOperation only tests it for the value 1.
     */
    private int displayMode;
    private String pageSource, pageType;

    public GetMultOperationAdapter(List<OperationInfo> dataSet, int mode, String pageSource, String pageType) {
        super(GetResources.LayoutRes.get_item_mult_operation_image, dataSet);
        displayMode = mode;
        this.pageSource = pageSource;
        this.pageType = pageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OperationInfo item) {
        bindOperation(helper, item);
    }

    protected void bindOperation(final BaseViewHolder helper, final OperationInfo info) {
        OperationViewBinder.loadOperationImage(info, helper.getView(GetResources.IdRes.sdv_operation_image));
        // The callback records the tracking event on click with this entry's page type, page
        // source, image url, lid and etpPageType; it dereferences info.operationImg when the click
        // happens.
        OperationViewBinder.bindOperationClickWithCallback(helper.itemView, info, new Runnable() {
            @Override
            public void run() {
                AnalyticsTracker.create()
                .setAction("get-banner-group-click")
                .put("p", pageType)
                .put("p2", pageSource)
                .put("p3", info.operationImg.url)
                .put("p4", info.lid)
                .put("p8", info.etpPageType)
                .save();
            }
        });


        // BaseViewHolder.setGone treats its flag as "visible", so the description shows only when
        // displayMode is 1 and is gone otherwise.
        helper.setText(GetResources.IdRes.tv_operation_title, info.title)
                .setText(GetResources.IdRes.tv_operation_des, info.description)
                .setGone(GetResources.IdRes.tv_operation_des, displayMode == 1);
    }
}
