/*
 * An abstract factory that picks and builds a bar-item holder from the entity itself and the
 * parent it will be inflated into.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.view.ViewGroup;

import com.mitera.bradelia.module.main.entity.BarItem;

/**
 * 主页通用――Holder抽象工厂
 */
public interface HolderFactory {

    BindableHolder<BarItem> createHolder(BarItem entity, ViewGroup parent);
}
