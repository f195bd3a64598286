/*
 * Base for a search-result card view that keeps the item bound to it and the click listener handed
 * in by the list. Subclasses render the item and read both back through the getters.
 */
package com.mitera.bradelia.module.commend.activity.search.geek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mitera.bradelia.module.commend.interfaces.SearchActionListener;

/**
 * 搜索结果列表的一种卡片：布局的根就是这个视图，由列表绑定数据与点击回调
 */
public abstract class BaseSearchItemView<T> extends FrameLayout {
    private T data;
    private SearchActionListener componentClickListener;

    public BaseSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * positionName 为当前搜索词
     */
    public void bind(T data, String positionName) {
        // Stores the item so that getData returns it. A subclass that overrides bind must call
        // super, or getData stays null.
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setComponentClickListener(SearchActionListener listener) {
        this.componentClickListener = listener;
    }

    public SearchActionListener getComponentClickListener() {
        return componentClickListener;
    }
}
