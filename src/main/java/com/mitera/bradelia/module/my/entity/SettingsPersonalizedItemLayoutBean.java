/*
 * Settings list entry for one option row, pairing its view type with the server option bean that
 * supplies the row's data.
 */
package com.mitera.bradelia.module.my.entity;

import net.bradelia.api.bean.ServerPersonalizedSettingOptionBean;

public class SettingsPersonalizedItemLayoutBean extends BaseSettingsPersonalizedBean{

    public ServerPersonalizedSettingOptionBean bean;

    public SettingsPersonalizedItemLayoutBean(int itemViewType, ServerPersonalizedSettingOptionBean bean) {
        super(itemViewType);
        this.bean = bean;
    }
}
