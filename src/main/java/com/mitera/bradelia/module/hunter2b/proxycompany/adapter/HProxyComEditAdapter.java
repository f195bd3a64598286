/*
 * Binds each row model to one item layout through BaseQuickAdapter: the title comes from the
 * subclass's getTitle and the text from the final content field. Because content cannot change,
 * showing a new value means putting a new entity into the data list.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.hunter2b.net.entity.HProxyComBaseEntity;

import java.util.List;

/**
 * 编辑代招公司页的行：标题 + 当前内容
 */
public class HProxyComEditAdapter extends BaseQuickAdapter<HProxyComBaseEntity, BaseViewHolder> {

    public HProxyComEditAdapter(List<HProxyComBaseEntity> data) {
        super(R.layout.hunter2b_item_proxy_com_edit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HProxyComBaseEntity item) {
        helper.setText(R.id.tv_item_title, item.getTitle());
        helper.setText(R.id.tv_item_content, item.content);
    }
}
