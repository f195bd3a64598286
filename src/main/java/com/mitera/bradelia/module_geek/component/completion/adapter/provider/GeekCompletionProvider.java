/*
 * Provides a shared skeleton for titled rows. Subclasses supply the content view and title;
 * convert inserts the content view into the frame and then calls bindView.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;

/**
 * 带标题的选择项：标题由 getTitle 给出，内容视图由 createView 建一次后放入行中，再由 bindView 绑定
 */
public abstract class GeekCompletionProvider<T> extends BaseItemAdapter<T, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_wheel;
    }

    @Override
    public void convert(BaseViewHolder holder, T item, int position) {
        FrameLayout content = holder.getView(R.id.fl_content);
        // The child-count check makes createView run only the first time a given row view is
        // bound. A reused row keeps the content view it already holds.
        if (content.getChildCount() == 0) {
            content.addView(createView());
        }
        bindView(holder, item, position);
    }

    protected abstract View createView();

    protected abstract CharSequence getTitle();

    /**
     * Subclasses that override this method should call super, or the title is not set.
     */
    public void bindView(BaseViewHolder holder, T item, int position) {
        holder.setText(R.id.tv_title, getTitle());
    }
}
