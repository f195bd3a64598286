/*
 * Common base for trend renderers: it fixes the listener type of BaseRenderer to
 * TrendActionListener and passes the context and listener up unchanged.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.common.adapter.ListItemModel;

public abstract class AbsTrendRenderer <M extends ListItemModel, VH extends AbsHolder<M>> extends BaseRenderer<M, VH, TrendActionListener> {

    public AbsTrendRenderer(Context context, TrendActionListener listener) {
        super(context, listener);
    }
}
