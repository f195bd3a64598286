/*
 * Reuses the new-message notice strip unchanged, with the same text display and the same
 * five-second removal callback.
 */
package com.mitera.bradelia.views;

import android.content.Context;

/**
 * 工作经历提示条，显示与移除同 AppPullNewEventNoticeView
 */
public class AppWorkExpNoticeView extends AppPullNewEventNoticeView {

    public AppWorkExpNoticeView(Context context) {
        super(context);
    }
}
