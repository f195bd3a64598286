/*
 * Holds one server personalized-setting layout bean so it can be passed around as a single model
 * object.
 */
package com.mitera.bradelia.module.my.model;

import net.bradelia.api.bean.ServerPersonalizedSettingLayoutBean;

public class PersonalizedSettingWrapper {
    public ServerPersonalizedSettingLayoutBean layoutBean;
    public PersonalizedSettingWrapper(ServerPersonalizedSettingLayoutBean bean) {
        layoutBean = bean;
    }
}
