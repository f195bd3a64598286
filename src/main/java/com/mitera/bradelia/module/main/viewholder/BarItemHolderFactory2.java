package com.mitera.bradelia.module.main.viewholder;

import android.view.ViewGroup;

import com.mitera.bradelia.module.main.entity.BarItem;

/**
 * 按分组和样式选择 bar 按钮的 holder：第 6、7 组为宫格，其余按 styleType
 * （1 普通条目，2 横幅，3 在线职位数，其他为小图标条目）
 */
public class BarItemHolderFactory2 implements HolderFactory {

    @Override
    public BindableHolder<BarItem> createHolder(BarItem entity, ViewGroup parent) {
        BindableHolder<BarItem> holder = getFactory(entity).createHolder(parent);
        holder.bind(entity);
        return holder;
    }

    private BarItemHolderFactory getFactory(BarItem entity) {
        if (entity.groupId == 6) {
            return new GridSmallIconHolder.GridSmallIconFactory();
        } else if (entity.groupId == 7) {
            return new GridIconHolder.GridIconFactory();
        }
        switch (entity.styleType) {
            case 1:
                return new DynamicType1Holder.Type1Factory();
            case 2:
                return new BannerItemHolder.BannerHolderFactory();
            case 3:
                return new OnlineCountHolder.OnlineCountFactory();
            default:
                return new SmallIconHolder.SmallIconFactory();
        }
    }
}
