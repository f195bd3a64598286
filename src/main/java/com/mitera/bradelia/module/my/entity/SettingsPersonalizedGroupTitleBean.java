/*
 * Settings list entry for a group heading, carrying its view type and the title text to show.
 */
package com.mitera.bradelia.module.my.entity;

public class SettingsPersonalizedGroupTitleBean extends BaseSettingsPersonalizedBean {
    public String title;

    public SettingsPersonalizedGroupTitleBean(int itemViewType, String title) {
        super(itemViewType);
        this.title = title;
    }
}
