/*
 * Lets other modules ask through BossInteractionService whether an activity class, and in
 * particular PositionListManagementActivity, is in the app's activity stack. Both checks delegate
 * to App.get().hasActivity.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage.export;

import android.app.Activity;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module_boss_export.BossInteractionService;
import com.mitera.bosszhpin.module_boss.component.position.manage.PositionListManagementActivity;

public class PositionManageExportImpl implements BossInteractionService {
    @Override
    public boolean hasPositionListManagementActivityInAppStack() {
        return hasActivity(PositionListManagementActivity.class);
    }

    @Override
    public boolean hasActivity(Class<? extends Activity> cls) {
        return App.get().hasActivity(cls);
    }
}
