/*
 * Anchor display state. The constructor sets visible and level, name is filled in later through
 * setName, and active starts false.
 */
package com.mitera.bradelia.live.boss.live.mvp.model;

import com.mitera.bradelia.base.BaseModel;

public class AnchorState extends BaseModel {
    public String name;
    public boolean active;
    public boolean visible;
    public int level;

    public AnchorState(boolean visible, int level) {
        this.visible = visible;
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }
}
