/*
 * Section title row carrying a title, a count and an add-icon drawable resource, plus the icon's
 * size, which defaults to ADD_ICON_SIZE_ADD (19). setAddIconSize returns this so the builder can
 * chain it at construction, as it does with ADD_ICON_SIZE_WRITE (15) for write icons.
 */
package com.mitera.bradelia.get.homepage.data.entity;

/**
 * 带title的item
 */
public class BossInfoTitleItemBean extends BossInfoItemBean {
    //title
    public String title;
    //由子元素个数，提供写
    public int titleCount;
    //加号图标
    public int addIconResId;

    public int addIconSize = ADD_ICON_SIZE_ADD;

    public static final int ADD_ICON_SIZE_ADD = 19;
    public static final int ADD_ICON_SIZE_WRITE = 15;
    
    private static final long serialVersionUID = -1823184079039239247L;

    public BossInfoTitleItemBean(int itemType, int titleCount, String title, int addIconResId) {
        super(itemType);
        this.title = title;
        this.addIconResId = addIconResId;
        this.titleCount = titleCount;
    }

    public BossInfoTitleItemBean setAddIconSize(int addIconSize) {
        this.addIconSize = addIconSize;
        return this;
    }
}
