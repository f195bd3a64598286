/*
 * Registers the video SDK licence from app config with TXUGCBase.
 */
package com.mitera.bradelia.module_geek.component.videointerview.util;

import android.content.Context;
import android.text.TextUtils;

import com.mitera.bradelia.config.AppConfig;
import com.tencent.ugc.TXUGCBase;

public class UgcLicenceHelper {

    private static boolean licenceSet = false;

    public static void initLicence(Context context) {
        String licenceInfo = TXUGCBase.getInstance().getLicenceInfo(context);
        // Sets the licence on the first call, and again on any later call where the SDK reports no
        // licence info.
        if (!licenceSet || TextUtils.isEmpty(licenceInfo)) {
            licenceSet = true;
            TXUGCBase.getInstance().setLicence(context, AppConfig.UGC_LICENCE_URL, AppConfig.UGC_LICENCE_KEY);
        }
    }

}
