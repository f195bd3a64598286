/*
 * Base for one kind of search card. Subclasses decide through matches which data they draw, and
 * create inflates the stored layout and casts its root to the stored view class.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitera.bradelia.module.commend.activity.search.geek.view.BaseSearchItemView;
import com.mitera.bradelia.module.commend.interfaces.Disableable;

/**
 * 一种搜索卡片：类型名、视图类与布局（布局的根是该视图类），matches 判断数据是否由它显示
 */
public abstract class SearchItemFactory {
    private final String type;
    private final Class<? extends BaseSearchItemView> viewClass;
    private final int layoutId;
    private final Context context;

    public SearchItemFactory(String type, Class<? extends BaseSearchItemView> viewClass, int layoutId, Context context) {
        this.type = type;
        this.viewClass = viewClass;
        this.layoutId = layoutId;
        this.context = context;
    }

    public abstract boolean matches(Disableable data);

    public String getType() {
        return type;
    }

    public BaseSearchItemView create(ViewGroup parent) {
        // Class.cast throws ClassCastException if the layout root is not a viewClass. Inflating
        // against parent without attaching keeps the parent's layout params.
        return viewClass.cast(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }
}
