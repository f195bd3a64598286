/*
 * Callback pair for a brand welfare request, receiving either the loaded response or an error code
 * with an int message.
 */
package com.mitera.bradelia.module.company;

import net.bradelia.api.BossGetBrandWelfareResponse;

public interface WelfareResponseListener {
    void onWelfareLoaded(BossGetBrandWelfareResponse response);

    void onWelfareError(String code, int message);
}
