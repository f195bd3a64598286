/*
 * Text-and-image row entity wrapping a head-rotate bean and reporting ITEM_INSTRUCTION, so the
 * adapter binds it with the instruction layout and skips binding when the bean is null.
 */
package com.mitera.bradelia.module.block.entity.instruction;

import net.bradelia.api.bean.ServerItemHeadRotateBean;

public class InstructionContentEntity extends InstructionBaseEntity {

    public ServerItemHeadRotateBean bean;

    public InstructionContentEntity(ServerItemHeadRotateBean bean) {

        super(ITEM_INSTRUCTION);
        this.bean = bean;
    }

    @Override
    public int getItemType() {
        return ITEM_INSTRUCTION;
    }
}
