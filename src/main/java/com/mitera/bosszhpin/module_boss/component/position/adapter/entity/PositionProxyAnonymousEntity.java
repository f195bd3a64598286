/*
 * List row of the anonymous-posting type, holding a listener and a description string, stored
 * without any change.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

public class PositionProxyAnonymousEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public String anonymousDesc;

    public PositionProxyAnonymousEntity(ActionListener listener, String anonymousDesc) {
        super(ITEM_PROXY_ANONYMOUS);
        this.listener = listener;
        this.anonymousDesc = anonymousDesc;
    }

}
