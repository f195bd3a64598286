/*
 * Base binder for boss home list items: it keeps the BossHomeView given at construction for
 * subclasses to read through getListener, and binds each item by handing the model straight to the
 * holder's setData, so the holder alone decides how the model is shown.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.ItemBinder;
import com.mitera.bradelia.module.boss.view.BossHomeView;
import com.mitera.bradelia.module.boss.holder.AbsBossInfoHolder;

/**
 * boss首页renderer基类
 */
public abstract class AbsBossInfoRenderer2<M extends ListItemModel, VH extends AbsBossInfoHolder<M>> extends ItemBinder<M, VH> {

    private final BossHomeView listener;

    public AbsBossInfoRenderer2(Context context, BossHomeView listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void bindItem(M item, VH viewHolder) {
        viewHolder.setData(item);
    }

    public BossHomeView getListener() {
        return listener;
    }
}
