/*
 * Settings list entry for a divider between groups, holding only the view type passed to the base
 * constructor.
 */
package com.mitera.bradelia.module.my.entity;

public class SettingsPersonalizedGroupDividerBean extends BaseSettingsPersonalizedBean {

    public SettingsPersonalizedGroupDividerBean(int itemViewType) {
        super(itemViewType);
    }
}
