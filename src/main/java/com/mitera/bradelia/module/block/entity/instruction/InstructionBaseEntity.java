/*
 * Base of the instruction list's row entities, holding the two row-type codes the adapter maps to
 * layouts; each subclass reports its code by overriding getItemType with the matching constant.
 */
package com.mitera.bradelia.module.block.entity.instruction;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitera.bradelia.base.BaseEntity;

public abstract class InstructionBaseEntity extends BaseEntity implements MultiItemEntity {

    public final static int ITEM_INSTRUCTION = 1;
    public final static int ITEM_VIDEO = 2;

    private int itemType;

    public InstructionBaseEntity(int type) {
        itemType = type;
    }


}
