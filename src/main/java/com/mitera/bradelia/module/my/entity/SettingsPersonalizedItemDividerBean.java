/*
 * Settings list entry for a divider between single items, holding only its view type.
 */
package com.mitera.bradelia.module.my.entity;

public class SettingsPersonalizedItemDividerBean extends BaseSettingsPersonalizedBean {

    public SettingsPersonalizedItemDividerBean(int itemViewType) {
        super(itemViewType);
    }
}
