/*
 * Base for multi-type list items. getItemType returns level, so a MultiItemEntity adapter picks
 * the row type from it. level defaults to 0, which matches none of the TYPE_STRATEGY_* values 1 to
 * 5, and isSelect holds selection state.
 */
package net.bradelia.api.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class JobStrategyBaseBean extends BaseServerBean implements MultiItemEntity {

    public static final int TYPE_STRATEGY_ONE = 1;
    public static final int TYPE_STRATEGY_TWO = 2;
    public static final int TYPE_STRATEGY_THREE = 3;
    public static final int TYPE_STRATEGY_LINE = 4;
    public static final int TYPE_STRATEGY_NONE = 5;

    //多类型Item 类型
    public int level = 0;

    //Item 是否被选中
    public boolean isSelect = false;

    @Override
    public int getItemType() {
        return level;
    }
}
