/*
 * Maps an interview status to the icon shown on its bar: a negative status gives 0 for no icon, 0,
 * 2, 3, 5 and 6 give the gray icon, and any other value gives the green one.
 */
package com.mitera.bradelia.utils;

import com.mitera.bradelia.R;

/**
 * 面试状态对应的提示条左侧图标：已结束类状态（0、2、3、5、6）灰色，进行中绿色，无面试为 0
 */
public class InterviewStatusUtils {

    public static int getStatusIconRes(int status) {
        if (status < 0) {
            return 0;
        }
        if (status == 0 || status == 2 || status == 3 || status == 5 || status == 6) {
            return R.drawable.ic_interview_status_gray;
        }
        return R.drawable.ic_interview_status_green;
    }
}
