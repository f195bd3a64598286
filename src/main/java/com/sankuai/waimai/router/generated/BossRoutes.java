/*
 * Registers five path keys, each bound to a target class by a fully qualified name string. Two of
 * them use the /path_ prefix rather than /boss_, so these route classes do not group keys by
 * prefix.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.routes.RouteInit;
import com.sankuai.waimai.router.routes.RouteRegistry;

public class BossRoutes implements RouteInit {

    @Override
    public void init(RouteRegistry registry) {
        registry.register("/boss_job_pager", "com.mitera.bradelia.module.position.BossJobPagerActivity");
        registry.register("/boss_quick_handle_new_call", "com.mitera.bradelia.module.contacts.activity.QuickHandleNewCallActivity");
        registry.register("/boss_home_page", "com.mitera.bradelia.module.boss.activity.BossHomePageActivity3");
        // /path_company is a different key from /path_company_home_page_activity in CompanyRoutes
        // and targets a different class.
        registry.register("/path_company", "com.mitera.bradelia.module.main.fragment.geek.GCompanyActivity");
        registry.register("/path_course_play", "com.mitera.bradelia.window.CoursePlayActivity");
    }
}
