/*
 * Builds a vertical rights panel from a TempRightsBean. A caller stores the bean with
 * setTempRightsBean, then calls populateViews. That method inflates one container layout and fills
 * its head, tab and bottom slots from subclass factory methods. It then adds one item row per
 * non-null ServerLineBean and finally hands the bean to bindBottom. Subclasses supply the four
 * views and decide which bean fields reach the bottom area, reading the protected bean fields
 * directly.
 */
package com.mitera.bradelia.module.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerLineBean;

/**
 * 作用：权益 View
 */

public abstract class BaseRightsView extends LinearLayout {

    /**
     * Held between setTempRightsBean and populateViews; subclass view factories read it, so it
     * must be set before populateViews for them to see any data.
     */
    protected TempRightsBean rightsBean;

    /**
     * Plain holder of the data a panel shows; createRightsBean sets only the list and two prices,
     * so title and discountTag stay null unless their setters are called.
     */
    public static class TempRightsBean {
        protected List<ServerLineBean> vipLists;
        protected String marketPrice;
        protected String discountPrice;
        protected String title;
        protected String discountTag;

        public void setVipLists(List<ServerLineBean> vipLists) {
            this.vipLists = vipLists;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDiscountTag(String discountTag) {
            this.discountTag = discountTag;
        }
    }

    public BaseRightsView(Context context) {
        this(context, null);
    }

    public BaseRightsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRightsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical so each container added by populateViews stacks below the previous one.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Builds a bean but does not store it; the result still has to go through setTempRightsBean
     * before populateViews.
     */
    public TempRightsBean createRightsBean(List<ServerLineBean> vipLists, String marketPrice, String discountPrice) {
        TempRightsBean rightsBean = new TempRightsBean();
        rightsBean.setVipLists(vipLists);
        rightsBean.setMarketPrice(marketPrice);
        rightsBean.setDiscountPrice(discountPrice);
        return rightsBean;
    }

    public void setTempRightsBean(TempRightsBean rightsBean) {
        this.rightsBean = rightsBean;
    }

    public void populateViews() {
        // Without a bean nothing is inflated, so calling this before setTempRightsBean leaves the
        // view empty.
        if (rightsBean == null) {
            return;
        }
        List<ServerLineBean> vipLists = rightsBean.vipLists;

        // The inflated tree is not attached by inflate and is added explicitly on the next line;
        // each call to populateViews adds another container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_update_rights, this, false);
        BaseRightsView.this.addView(view);
        LinearLayout llHead = view.findViewById(R.id.ll_head);
        LinearLayout llBottom = view.findViewById(R.id.ll_bottom);
        LinearLayout ll_tabs = view.findViewById(R.id.ll_tabs);
        // Head, tab and bottom come from subclass methods, which run here after the null check and
        // so can read rightsBean.
        llHead.addView(getHeadView());
        ll_tabs.addView(getTabView());
        llBottom.addView(getBottomView());

        LinearLayout llList = view.findViewById(R.id.ll_list);
        // Appends one row per index; with three beans, three rows are added unless one is null,
        // which is skipped without a row.
        int itemCount = LList.getCount(vipLists);
        for (int i = 0; i < itemCount; i++) {
            ServerLineBean bean = vipLists.get(i);
            if (bean == null) continue;
            // A fresh item view per row; its layout must hold the four TextView ids below, or
            // findViewById returns null.
            View item = getItemView();
            TextView tvTitle = item.findViewById(R.id.tv_title);
            TextView tvDesc = item.findViewById(R.id.tv_desc);
            TextView tvAuthCount = item.findViewById(R.id.tv_auth_count);
            TextView tvVipAcount = item.findViewById(R.id.tv_vip_account);

            // Maps itemDesc to the title, itemDescHint to the description, and curDesc and
            // totalDesc to the two count fields.
            tvTitle.setText(bean.itemDesc);
            tvDesc.setText(bean.itemDescHint);
            tvAuthCount.setText(bean.curDesc);
            tvVipAcount.setText(bean.totalDesc);
            llList.addView(item);
        }

        // Runs last, after the bottom view is in the container, so bindBottom writes into views
        // already in the hierarchy.
        bindBottom(rightsBean);
    }

    /**
     * Head
     */
    protected abstract View getHeadView();

    /**
     * 特权表头
     */
    protected abstract View getTabView();

    /**
     * ItemView
     */
    protected abstract View getItemView();

    /**
     * Bottom
     */
    protected abstract View getBottomView();

    /**
     * 更新Bottom的数据
     */
    public abstract void bindBottom(TempRightsBean rightsBean);
}
