/*
 * Gathers static entry points that open the boss home page editors and import dialogs. Each method
 * only forwards its arguments to the target screen's own start, launch or show method, adding a
 * fixed integer code where that method takes one. The class keeps no state.
 */
package com.mitera.bradelia.get.homepage.navigation;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.mitera.bradelia.get.homepage.BossHomeEditColleagueActivity;
import com.mitera.bradelia.get.homepage.BossHomePageEditIntroductActivity;
import com.mitera.bradelia.get.homepage.BossHomePageLableActivity;
import com.mitera.bradelia.get.homepage.fragment.BossInfoImportExperienceDialog;
import com.mitera.bradelia.module.boss.activity.BossEditEduExpActivity2;
import com.mitera.bradelia.module.boss.activity.BossEditWorkExpActivity2;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpAddActivity;

import java.util.List;

import net.bradelia.api.bean.BossLableBean;
import net.bradelia.api.bean.ColleagueBean;
import net.bradelia.api.bean.ServerBossEduBean;
import net.bradelia.api.bean.ServerBossWorkBean;

/**
 * Navigation helper for launching boss home related pages.
 */
public class BossHomeNavigator {

    public static void openIntroductEditor(Activity activity, String content) {
        BossHomePageEditIntroductActivity.start(activity, content);
    }

    public static void importWorkExperience(FragmentManager fragmentManager, List<ServerBossWorkBean> workList,
                                            int currentWorkNum) {
        // Work import fills only the work-list slot and leaves the education list null; the
        // education variant below mirrors this with a different code and the lists swapped.
        BossInfoImportExperienceDialog.show(fragmentManager, BossInfoImportExperienceDialog.createParams(273, workList, null, currentWorkNum));
    }

    public static void openWorkEditor(Activity activity, ServerBossWorkBean work) {
        // The work and education editors receive the entity being edited together with a fixed
        // code, 200 here and 201 for education.
        BossEditWorkExpActivity2.launch(activity, work, 200);
    }

    public static void importEduExperience(FragmentManager fragmentManager, List<ServerBossEduBean> eduList,
                                           int currentEduNum) {
        BossInfoImportExperienceDialog.show(fragmentManager, BossInfoImportExperienceDialog.createParams(546, null, eduList, currentEduNum));
    }

    public static void openEduEditor(Activity activity, ServerBossEduBean edu) {
        BossEditEduExpActivity2.start(activity, edu, 201);
    }

    public static void openColleagueEditor(Context context, long bossId, ColleagueBean colleagueBean) {
        // A non-positive boss id is ignored without feedback, so no editor opens.
        if (bossId > 0) {
            BossHomeEditColleagueActivity.start(context, bossId, colleagueBean, 900);
        }
    }

    public static void openCompanyWorkExpAdd(Context context, int source) {
        CompanyWorkExpAddActivity.start(context, source);
    }

    public static void openLabelEditor(Context context, long bossId, boolean usableEditable,
                                       List<BossLableBean> bossLableBeans) {
        // usableEditable becomes the flag the label page reads to enable saving, adding and
        // deleting; that page's start copies the list into an ArrayList before putting it into the
        // intent.
        BossHomePageLableActivity.start(context, bossId, usableEditable, bossLableBeans);
    }
}
