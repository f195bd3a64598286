/*
 * Base class for one row type on the company homepage. A subclass supplies its view type and
 * layout, turns brand data into list items in buildItems, and draws each item in convert.
 * CompanyAdapter injects the listener and adapter and calls initView when a row is created. It
 * calls convert and then onItemShown on every bind, and onClick when a row is tapped. The page
 * calls build to collect the items for each type.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.company.module.homepage.detail.HomepageActions;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CompanyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司主页的一种列表项：按视图类型画一种行（getLayoutId、convert），并把品牌数据拆成该类型的列表项（buildItems）
 */
public abstract class CompanyItemProvider<T extends CompanyItemProvider.ComItemBean> {

    /**
     * Null until initView has run for a row view.
     */
    protected Context context;
    private HomepageActions listener;
    private CompanyAdapter adapter;

    public abstract int getViewType();

    public abstract int getLayoutId();

    /**
     * 本类型的列表项；没有数据时返回 null
     */
    protected abstract List<ComItemBean> buildItems(ComItemType type, BrandInfoParams params);

    public void convert(CBaseViewHolder holder, T bean, int position) {
    }

    /**
     * 行视图创建后调用一次
     */
    public void initView(View convertView) {
        if (convertView != null) {
            context = convertView.getContext();
        }
    }

    /**
     * 行被绑定（展示）后调用，用于曝光
     */
    public void onItemShown(CBaseViewHolder holder, T bean, int position) {
    }

    /**
     * 点击整行；默认交给页面按数据分发
     */
    public void onClick(CBaseViewHolder holder, T bean, int position) {
        // Without a listener, a tap does nothing.
        if (getListener() != null) {
            getListener().onItemClick(bean);
        }
    }

    /**
     * 供页面调用的 buildItems
     */
    public final List<ComItemBean> build(ComItemType type, BrandInfoParams params) {
        return buildItems(type, params);
    }

    /**
     * Wraps a single bean, tagged with the given type, in a new one-element list.
     */
    protected List<ComItemBean> toItemList(ComItemType type, ComItemBean bean) {
        List<ComItemBean> list = new ArrayList<>();
        list.add(bean.setComItemType(type));
        return list;
    }

    public HomepageActions getListener() {
        return listener;
    }

    public void setListener(HomepageActions listener) {
        this.listener = listener;
    }

    public CompanyAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CompanyAdapter adapter) {
        this.adapter = adapter;
    }

    public static class ComItemBean {
        public ComItemType comItemType;

        public ComItemBean setComItemType(ComItemType comItemType) {
            this.comItemType = comItemType;
            return this;
        }

        public int getItemType() {
            // -1 marks a bean whose type was never set.
            return comItemType != null ? comItemType.getViewType() : -1;
        }
    }
}
