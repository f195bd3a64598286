/*
 * Contract each feed renderer implements: a layout-based item type, a provider to read data and
 * listeners from, and a bind step that fills one view holder.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.renderer;

import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.ItemDynamicBaseProvider;

public interface ItemRenderer<T extends ItemDynamicBaseProvider.ComDynamicInfoBean> {

    void bind(CBaseViewHolder holder, T bean, int position);

    //必传, 用来获取当前类型
    int getItemType();

    //必传, 用来获取列表以及监听数据
    void setProvider(ItemDynamicBaseProvider provider);
}
