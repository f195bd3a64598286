/*
 * Holds the living-room response between showDialogs and showNextDialog. It is always eligible and
 * records nothing, and consume only clears the data, so each handed-over response is shown once.
 */
package com.mitera.bradelia.module.common.popup;

import net.bradelia.api.GetBossLivingRoomInfoResponse;

public class LivingRoomTask extends DialogTask<GetBossLivingRoomInfoResponse> {

    private static LivingRoomTask INSTANCE = new LivingRoomTask();

    public static LivingRoomTask getInstance() {
        return INSTANCE;
    }

    @Override
    protected void consume() {
        clearData();
    }

    @Override
    protected boolean shouldShow() {
        return true;
    }

    @Override
    protected long getShownCount() {
        return 0;
    }
}
