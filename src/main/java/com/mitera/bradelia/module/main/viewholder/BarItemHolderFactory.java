package com.mitera.bradelia.module.main.viewholder;

import android.view.ViewGroup;

import com.mitera.bradelia.module.main.entity.BarItem;

/**
 * 创建某一种样式的 bar 按钮 holder
 */
public abstract class BarItemHolderFactory {

    abstract BindableHolder<BarItem> createHolder(ViewGroup parent);
}
