/*
 * Binds FilterBean conditions into the keyword item layout. Each row gets its name, a style chosen
 * from the VIP flag and whether the bean is the adapter's default item, and a selected state taken
 * from the adapter's selectedItems. The last step sets the enabled and mask state from the
 * adapter-wide disable flag and its disabled-item list.
 */
package com.mitera.bradelia.views.filter.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.views.filter.data.helper.KeywordItemStyler;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.zalsara.lbase.util.LList;

public class FilterConditionSelectAdapter extends IFilterSelectAdapter {

    public FilterConditionSelectAdapter(boolean isVip) {
        super(ResourceIds.BossLayoutRes.boss_filter_sub_item_keywords);
        setVip(isVip);
    }

    protected void bindItem(BaseViewHolder helper, FilterBean bean) {
        // Rows with a null bean are left exactly as the recycled view had them.
        if (bean == null) return;
        TextView tv = (TextView) helper.getView(ResourceIds.BossIdRes.keywords_view_text);

        View mask = helper.getView(ResourceIds.BossIdRes.cover);
        tv.setText(bean.name);
        KeywordItemStyler.applyStyle(helper.itemView.getContext(), vip, bean.equals(getDefaultItem()), tv);
        // Selection is read from the shared selectedItems set at bind time, so a row reflects a
        // click only after the adapter is refreshed.
        tv.setSelected(selectedItems.contains(bean));
        updateItemState(helper.itemView, bean, tv, mask);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (FilterBean) o);
    }

    public void updateItemState(View root, FilterBean item, TextView titleView, View maskView) {
        if (titleView == null) {
            return;
        }
        // A row is disabled when the whole adapter is disabled or when its bean appears in the
        // disabled list. For example, with all-disabled off and the disabled list [B], only B's
        // row is disabled.
        boolean isDisable = isAllDisabled() || (!LList.isEmpty(getDisabledItems()) && getDisabledItems().contains(item));
        if (isDisable) {
            //不可选，显示遮罩
            titleView.setEnabled(false);
            maskView.setVisibility(View.VISIBLE);
            root.setEnabled(false);
        } else {
            titleView.setEnabled(true);
            maskView.setVisibility(View.GONE);
            root.setEnabled(true);
        }
    }
}
