/*
 * Video row entity wrapping a video bean and reporting ITEM_VIDEO, so the adapter binds it with
 * the video layout and skips binding when the bean is null.
 */
package com.mitera.bradelia.module.block.entity.instruction;

import net.bradelia.api.bean.ServerItemVideoBean;

public class InstructionVideoEntity extends InstructionBaseEntity {

    public ServerItemVideoBean videoBean;

    public InstructionVideoEntity(ServerItemVideoBean bean) {

        super(ITEM_VIDEO);
        this.videoBean = bean;
    }

    @Override
    public int getItemType() {
        return ITEM_VIDEO;
    }
}
