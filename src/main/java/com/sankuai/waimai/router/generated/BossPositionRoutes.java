/*
 * Registers seventeen path keys with the RouteRegistry, each bound to a target class given as a
 * fully qualified name string. The names are plain strings, not class literals, so the compiler
 * checks neither that the class exists nor how it is spelled, and a moved or renamed class has to
 * be updated here by hand. init only calls register in sequence and keeps no state of its own.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.routes.RouteInit;
import com.sankuai.waimai.router.routes.RouteRegistry;

public class BossPositionRoutes implements RouteInit {

    @Override
    public void init(RouteRegistry registry) {
        // The first eleven entries name classes under com.mitera.bosszhpin and the rest under
        // com.mitera.bradelia. Copy package names exactly.
        registry.register("/boss_view_position_first_gray_activity", "com.mitera.bosszhpin.module_boss.component.position.first.FirstPositionActivity");
        registry.register("/boss_position_audit_activity", "com.mitera.bosszhpin.module_boss.component.position.audit.PositionCheckResultActivity");
        // The _807 key selects PositionCheckResult807Activity, a class separate from the one
        // behind the plain audit key above.
        registry.register("/boss_position_audit_807_activity", "com.mitera.bosszhpin.module_boss.component.position.audit.PositionCheckResult807Activity");
        registry.register("/boss_position_wait_open_list_activity", "com.mitera.bosszhpin.module_boss.component.position.manage.PositionWaitOpenListActivity");
        registry.register("/boss_position_list_manage_activity", "com.mitera.bosszhpin.module_boss.component.position.manage.PositionListManagementActivity");
        registry.register("/boss_view_resume_activity", "com.mitera.bosszhpin.module_boss.component.resume.BossViewGeekResumeActivity");
        registry.register("/boss_view_resume_pager_activity", "com.mitera.bosszhpin.module_boss.component.resume.BossViewGeekResumePagerActivity");
        registry.register("/boss_view_resume_quick_handle_activity", "com.mitera.bosszhpin.module_boss.component.resume.BossViewResumeQuickHandleActivity");
        registry.register("/boss_view_vip_resume_activity", "com.mitera.bosszhpin.module_boss.component.resume.BossViewGeekResumeVipPagerActivity");
        registry.register("/boss_interact_activity", "com.mitera.bosszhpin.module_boss.component.message.interact.BossInteractActivity");
        registry.register("/boss_subscribe_filter_activity", "com.mitera.bosszhpin.module_boss.component.subscribe.SubscribeFilterActivity");
        // From here on, the classes come from the com.mitera.bradelia package.
        registry.register("/boss_view_position_create_activity", "com.mitera.bradelia.module.position.BossF3CreatePositionActivity2");
        registry.register("/boss_self_activity", "com.mitera.bradelia.module.position.MyJobActivity");
        registry.register("/boss_view_position_first_activity", "com.mitera.bradelia.module.register.boss.FirstJobCompletionActivity");
        // Key wording does not follow class names: /boss_edit_position_activity maps to
        // BossEditMyPositionActivity, while /boss_view_position_edit_activity maps to
        // BossEditPositionActivity2.
        registry.register("/boss_edit_position_activity", "com.mitera.bradelia.module.my.activity.information.BossEditMyPositionActivity");
        registry.register("/boss_edit_info_activity", "com.mitera.bradelia.module.my.activity.boss.BossEditInfoActivity");
        registry.register("/boss_view_position_edit_activity", "com.mitera.bradelia.module.my.activity.boss.BossEditPositionActivity2");
    }
}
