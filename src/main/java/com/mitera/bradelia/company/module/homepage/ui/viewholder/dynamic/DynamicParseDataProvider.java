/*
 * Turns the brand feed list into rows for the dynamic section: a title, up to five feed entries
 * and a see-all row. It draws nothing itself. The rows it returns are tagged with the common,
 * title and see-all types that the other dynamic providers report as their view types.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic;

import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part4.ItemComTitleProvider;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.BrandFeedListBean;

/**
 * 处理动态数据
 */
public class DynamicParseDataProvider extends CompanyItemProvider<CompanyItemProvider.ComItemBean> {
    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_DYNAMIC_PARSE_DATA.getViewType();
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType comItemType, BrandInfoParams brandInfoParams) {
        // brandInfo must be non-null at this point, or this line throws NullPointerException.
        List<BrandFeedListBean> feedListBean = brandInfoParams.brandInfo.getBrandFeedList();
        if (feedListBean == null || LList.getCount(feedListBean) <= 0) return null;
        List<ComItemBean> list = new ArrayList<>();
        // Null entries are skipped and do not count toward the limit of five; for example, [a,
        // null, b, c, d, e, f] yields a, b, c, d, e.
        for (int i = 0; i < feedListBean.size(); i++) {
            if (list.size() >= 5) break;
            BrandFeedListBean dynamic = feedListBean.get(i);
            if (dynamic == null) continue;
            list.add(toItemBean(dynamic));
        }
        // If the feed held only nulls, the method returns null here, so a title or see-all row
        // never appears without entries.
        if (LList.getCount(list) <= 0) return null;
        //最多显示5条,需要加title
        list.add(0, createDynamicTitle());
        //需要加查看全部
        list.add(createSeeAllTitle());
        return list;
    }

    private ComItemBean toItemBean(BrandFeedListBean bean) {
        return new ItemDynamicBaseProvider.ComDynamicInfoBean(bean).setComItemType(ComItemType.TYPE_COM_DYNAMIC_COMMON);
    }

    private ComItemBean createDynamicTitle() {
        return new ItemComTitleProvider.ComTitleBean("BOSS动态", "查看全部", true).setComItemType(ComItemType.TYPE_COM_DYNAMIC_TITLE);
    }

    private ComItemBean createSeeAllTitle() {
        return new ItemComTitleProvider.ComTitleBean("查看全部", "    ", true).setComItemType(ComItemType.TYPE_COM_DYNAMIC_SEE_ALL);
    }

    @Override
    public int getLayoutId() {
        // Zero layout and an empty convert, because the rows built above carry other view types.
        return 0;
    }

    @Override
    public void convert(CBaseViewHolder helper, ComItemBean data, int position) {

    }
}
