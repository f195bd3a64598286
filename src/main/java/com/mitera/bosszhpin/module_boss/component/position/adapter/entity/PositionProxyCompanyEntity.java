/*
 * List row of the agency-company type, holding a listener, a brand name and whether it may be
 * edited.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

public class PositionProxyCompanyEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    /**
     * The true initializer runs first but is always replaced by the constructor argument, so
     * callers decide editability.
     */
    public boolean isEditable = true;
    public String brandName;

    public PositionProxyCompanyEntity(ActionListener listener, String brandName, boolean isEditable) {
        super(ITEM_PROXY_COMPANY);
        this.listener = listener;
        this.brandName = brandName;
        this.isEditable = isEditable;
    }
}
