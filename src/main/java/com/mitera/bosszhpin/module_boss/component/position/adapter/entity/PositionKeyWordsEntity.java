/*
 * List row of the keywords type, holding a listener and the skills as one string, stored as given
 * with no splitting.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

public class PositionKeyWordsEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public String skillString;

    public PositionKeyWordsEntity(ActionListener listener, String skillString) {
        super(ITEM_JOB_KEY_WORDS);
        this.listener = listener;
        this.skillString = skillString;
    }

}
