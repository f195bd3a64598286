/*
 * Turns a graduate value and an experience type into the text shown for a user's application
 * status.
 */
package com.mitera.bradelia.module.my.activity.geek.jobstatus;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;

public class JobStatusHelper {

    public interface OnChangeJobIntentSuccessListener {
        void onChangeJobIntentSuccessListener();
    }


    public static String getApplyStatusText(int freshGraduate, int experienceType) {
        // For type 0 the text comes from string resources, and any graduate value outside 0 to 3
        // falls back to apply_status_0; for example, (5, 0) gives apply_status_0.
        if (experienceType == 0) {
            switch (freshGraduate) {
                case 0: {
                    return App.get().getString(R.string.apply_status_0);
                }
                case 1: {
                    return App.get().getString(R.string.apply_status_1);
                }
                case 2: {
                    return App.get().getString(R.string.apply_status_2);
                }
                case 3: {
                    return App.get().getString(R.string.apply_status_3);
                }
                default: {
                    return App.get().getString(R.string.apply_status_0);
                }
            }
        } else if (3 == experienceType) {
            // Type 3 uses fixed texts, with the same fallback to the case 0 text.
            switch (freshGraduate) {
                case 0:
                    return "离校-随时到岗";
                case 1:
                    return "在校-暂不考虑";
                case 2:
                    return "在校-考虑机会";
                case 3:
                    return "在校-月内到岗";
                default:
                    return "离校-随时到岗";
            }
        } else if (experienceType == 2) {
            // Types 2 and 1 ignore freshGraduate.
            return "在校生 · 找实习";
        } else if (experienceType == 1) {
            return "应届生 · 找工作";
        }
        // Any other experience type, such as 4, gives an empty string.
        return "";
    }


}
