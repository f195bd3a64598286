/*
 * Base class for company-circle renderers that fixes BaseRenderer's listener type to
 * CircleActionListener, so subclasses get a typed listener; the constructor only forwards the
 * context and listener upward.
 */
package com.mitera.bradelia.module.company.circle.renderer;

import android.content.Context;

import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.company.circle.listener.CircleActionListener;

/**
 * 公司圈 基类
 * */
public abstract class AbsCircleRenderer<M extends ListItemModel, VH extends AbsHolder<M>> extends BaseRenderer<M, VH, CircleActionListener> {

    public AbsCircleRenderer(Context context, CircleActionListener actionListener) {
        super(context, actionListener);
    }
}
