/*
 * Identity choice item with itemType 4, holding the chosen identity value and a StatusListener.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.module_geek.component.completion.adapter.listener.StatusListener;

/**
 * 牛人完善信息模块：选择身份（0 职场人，3 在校生）
 */
public class GeekCompletionSelectIdentityEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = 1L;

    public int identity;
    /**
     * Not transient, so it is written with the entity. Serializing while it holds a listener whose
     * class is not Serializable throws NotSerializableException.
     */
    public StatusListener listener;

    public GeekCompletionSelectIdentityEntity(int identity, StatusListener listener) {
        super(4);
        this.identity = identity;
        this.listener = listener;
    }
}
