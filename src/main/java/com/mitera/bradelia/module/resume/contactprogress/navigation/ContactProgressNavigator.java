/*
 * Opens the contact-progress route through ActivityUtils with a Bundle that carries the chat id
 * under DATA_STRING and the ParamBean under DATA_ENTITY.
 */
package com.mitera.bradelia.module.resume.contactprogress.navigation;

import android.app.Activity;
import android.os.Bundle;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.commend.entity.ParamBean;

import net.bradelia.api.bean.geek.ServerMetaChatInfoBean;

/**
 * 打开与牛人的沟通进度页
 */
public class ContactProgressNavigator {
    public static void open(Activity activity, String chatId, ServerMetaChatInfoBean info, ParamBean param) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, chatId);
        bundle.putSerializable(AppConstants.DATA_ENTITY, param);
        // The route string must match the path registered for the progress page.
        ActivityUtils.openRoute(activity, "/contact_progress_activity", bundle);
    }
}
