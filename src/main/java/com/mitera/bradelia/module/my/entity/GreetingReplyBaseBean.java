/*
 * Base for the rows of a greeting-reply list. Each subclass fixes itemType to one of these
 * constants, which a list adapter can switch on.
 */
package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.base.BaseEntity;

public abstract class GreetingReplyBaseBean extends BaseEntity {
    public static final int ITEM_NONE = 0;
    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_EXAMPLE = 2;
    public static final int ITEM_TYPE_REPLY = 3;

    public int itemType;

    public GreetingReplyBaseBean(int itemType) {
        this.itemType = itemType;
    }
}
