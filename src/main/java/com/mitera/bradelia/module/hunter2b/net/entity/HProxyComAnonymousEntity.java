/*
 * Edit-page row whose content is the given level's name, or an empty string when the level is
 * null, so a missing level never throws.
 */
package com.mitera.bradelia.module.hunter2b.net.entity;

import com.mitera.bradelia.module.my.entity.LevelBean;

public class HProxyComAnonymousEntity extends HProxyComBaseEntity {

    public HProxyComAnonymousEntity(LevelBean level) {
        super(level == null ? "" : level.name);
    }

    @Override
    public String getTitle() {
        return "对牛人展示";
    }
}
