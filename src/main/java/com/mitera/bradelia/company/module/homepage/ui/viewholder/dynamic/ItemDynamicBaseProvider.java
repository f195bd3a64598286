/*
 * Base class for providers that draw one dynamic feed entry from a list of renderers. The
 * constructor links each renderer to this provider. initView inflates one child view per renderer
 * into the ll_dynamic container. convert then binds every renderer to the same entry. Both steps
 * follow constructor order. Entries are built elsewhere, since buildItems returns none.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.renderer.ItemRenderer;
import com.zalsara.lbase.util.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.bradelia.api.bean.BrandFeedListBean;

public abstract class ItemDynamicBaseProvider extends CompanyItemProvider<ItemDynamicBaseProvider.ComDynamicInfoBean> {

    private String tag = getClass().getSimpleName();
    /**
     * Holds the renderers in constructor order; it stays empty when none are given.
     */
    private List<ItemRenderer<ComDynamicInfoBean>> subProviders = new ArrayList<>();

    protected ItemDynamicBaseProvider(ItemRenderer<ComDynamicInfoBean>... providers) {
        // A null or empty argument leaves the renderer list empty, so initView adds no children
        // and convert binds nothing.
        if (providers == null || providers.length <= 0) {
            return;
        }
        // Each renderer is linked through setProvider before the whole array is stored.
        for (ItemRenderer<ComDynamicInfoBean> item : providers) {
            item.setProvider(this);
        }
        subProviders.addAll(Arrays.asList(providers));


    }

    @Override
    public int getLayoutId() {
        return CompanyResources.layout.company_item_type_dynamic;
    }

    @Override
    public void initView(View convertView) {
        super.initView(convertView);
        if (convertView == null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(convertView.getContext());
        LinearLayout llParent = convertView.findViewById(CompanyResources.id.ll_dynamic);
        if (llParent == null) {
            L.e(tag, "container is null ");
            return;
        }
        //动态加载view
        for (ItemRenderer<ComDynamicInfoBean> item : subProviders) {
            if (item == null) {
                continue;
            }
            // Each renderer's getItemType is used as its layout id. Zero or negative means it adds
            // no view of its own, but it is still bound in convert.
            int layoutId = item.getItemType();
            if (layoutId <= 0) {
                continue;
            }
            // The container is passed as parent so the child gets matching layout params, but
            // attachToRoot is false; the explicit addView then stacks children in renderer order.
            View childView = layoutInflater.inflate(layoutId, llParent, false);
            llParent.addView(childView);
        }
    }


    @Override
    public void convert(CBaseViewHolder helper, ComDynamicInfoBean data, int position) {
        for (int i = 0; i < subProviders.size(); i++) {
            ItemRenderer<ComDynamicInfoBean> render = subProviders.get(i);
            if (render == null) {
                continue;
            }
            // Because this check is inside the loop, a missing entry or feed bean skips every
            // renderer and leaves the views unchanged.
            if (data == null || data.brandFeedListBean == null) {
                continue;
            }
            render.bind(helper, data, position);
        }
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType comItemType, BrandInfoParams brandInfoParams) {
        // Entries come from DynamicParseDataProvider, so this base builds none.
        return null;
    }


    /**
     * Wraps one feed entry; DynamicParseDataProvider tags each wrapper with
     * TYPE_COM_DYNAMIC_COMMON.
     */
    public static class ComDynamicInfoBean extends CompanyItemProvider.ComItemBean {

        public BrandFeedListBean brandFeedListBean;

        public ComDynamicInfoBean(BrandFeedListBean brandFeedListBean) {
            this.brandFeedListBean = brandFeedListBean;
        }

    }
}
