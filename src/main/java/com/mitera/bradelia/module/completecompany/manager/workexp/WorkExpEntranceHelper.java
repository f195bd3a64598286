/*
 * Hides the write-experience entry on a brand response whose hasEditWorkTaste is set, by clearing
 * showTasteEntrance in place. A null response, or one where the flag is unset, is left unchanged.
 */
package com.mitera.bradelia.module.completecompany.manager.workexp;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 公司详情里「写工作体验」入口：已写过的用户不再显示
 */
public class WorkExpEntranceHelper {

    public static void updateEntrance(GetBrandInfoResponse response) {
        if (response != null && response.hasEditWorkTaste) {
            response.showTasteEntrance = false;
        }
    }
}
