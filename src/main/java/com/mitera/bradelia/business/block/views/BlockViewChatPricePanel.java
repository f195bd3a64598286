/*
 * Shows one group of prices as a title row followed by one row per price bean, each row tagged
 * with its bean. A tap is only reported to the PriceSelectListener. The owner applies the
 * selection through setSelectItem or clearSelect, which repaint the rows by comparing each tag
 * with selectItem by identity. contains lets a caller check whether a bean belongs to this panel's
 * list.
 */
package com.mitera.bradelia.business.block.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import net.bradelia.api.bean.ServerPrivilegePriceBean;
import net.bradelia.api.bean.ServerVipItemBean;

/**
 * 查看竞争对手&开聊堵页的一组价格：标题加若干价格项，单选
 */
public class BlockViewChatPricePanel extends LinearLayout {

    public interface PriceSelectListener {
        void onPriceSelected(ServerPrivilegePriceBean priceBean);
    }

    /**
     * List from the last setData call, used by contains; it may be null.
     */
    private List<ServerPrivilegePriceBean> priceList;
    /**
     * Not reset by setData. After a rebuild, the new rows are painted only on the next
     * setSelectItem or clearSelect.
     */
    private ServerPrivilegePriceBean selectItem;

    public BlockViewChatPricePanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * vipItem must be non-null, since its fields are read before any check.
     */
    public void setData(ServerVipItemBean vipItem, int vipItemIndex, PriceSelectListener listener) {
        removeAllViews();
        priceList = vipItem.priceList;
        MTextView title = new MTextView(getContext());
        title.setText(vipItem.title);
        addView(title);
        // With no price list, only the title row remains.
        if (priceList == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final ServerPrivilegePriceBean price : priceList) {
            if (price == null) {
                continue;
            }
            View item = inflater.inflate(BusinessResources.LayoutRes.business_item_block_view_chat_price, this, false);
            ((MTextView) item.findViewById(BusinessResources.IdRes.tv_title)).setText(price.priceName);
            ((MTextView) item.findViewById(BusinessResources.IdRes.tv_price)).setText(price.beanCount + (price.unitDesc != null ? price.unitDesc : ""));
            ((MTextView) item.findViewById(BusinessResources.IdRes.tv_origin_price)).setText(price.originPriceDesc, View.GONE);
            item.setTag(price);
            // A tap does not highlight the row by itself; the owner must call setSelectItem.
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPriceSelected(price);
                }
            });
            addView(item);
        }
    }

    public boolean contains(ServerPrivilegePriceBean priceBean) {
        // Uses List.contains, which compares with equals, whereas refreshSelection compares tags
        // by identity.
        return priceBean != null && priceList != null && priceList.contains(priceBean);
    }

    public void setSelectItem(ServerPrivilegePriceBean priceBean) {
        selectItem = priceBean;
        refreshSelection();
    }

    public void clearSelect() {
        selectItem = null;
        refreshSelection();
    }

    public ServerPrivilegePriceBean getSelectItem() {
        return selectItem;
    }

    /**
     * Rows without a bean tag, such as the title, are skipped.
     */
    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof ServerPrivilegePriceBean) {
                child.setSelected(child.getTag() == selectItem);
                child.setBackgroundResource(child.getTag() == selectItem
                        ? BusinessResources.DrawableRes.bg_vip_privilege_item_select
                        : BusinessResources.DrawableRes.bg_vip_privilege_item_default);
            }
        }
    }
}
