/*
 * Binds the header row of the completion list by copying the entity's header title and description
 * into the two text views.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionHeaderEntity;

/**
 * 完善信息列表的头部：标题与描述
 */
public class HeaderProvider extends BaseItemAdapter<GeekCompletionHeaderEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_header;
    }

    @Override
    public int getViewType() {
        // The adapter tells the header apart from the other rows by this type, so it must not
        // match any other provider's type.
        return 100;
    }

    @Override
    public void convert(BaseViewHolder holder, GeekCompletionHeaderEntity entity, int position) {
        holder.setText(R.id.tv_title, entity.headerTitle);
        holder.setText(R.id.tv_desc, entity.headerDesc);
    }
}
