/*
 * Binds an expectation row (where or what) by showing its title and current selection. A tap on
 * the selection hands control back to the entity's own action.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectExpectEntity;

/**
 * 期望行（去哪里 / 做什么）：显示已选内容，点击执行实体的选择回调
 */
public class CityProvider extends BaseItemAdapter<GeekCompletionSelectExpectEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_select_expect;
    }

    @Override
    public int getViewType() {
        return 60;
    }

    @Override
    public void convert(BaseViewHolder holder, final GeekCompletionSelectExpectEntity entity, int position) {
        holder.setText(R.id.tv_title, entity.title);
        holder.setText(R.id.tv_selection, entity.selection);
        // A new listener is set on every bind, so a reused row view always calls the entity it is
        // now bound to, not the one it showed before.
        holder.getView(R.id.tv_selection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The provider does not change the text itself. The shown selection only changes
                // when the row is bound again with an entity whose selection has changed.
                entity.performAction();
            }
        });
    }
}
