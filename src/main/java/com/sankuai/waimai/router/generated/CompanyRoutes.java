/*
 * Registers five path keys, bound by fully qualified name strings to classes under the company
 * module, across its aggregation, homepage, concern and exp packages.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.routes.RouteInit;
import com.sankuai.waimai.router.routes.RouteRegistry;

public class CompanyRoutes implements RouteInit {

    @Override
    public void init(RouteRegistry registry) {
        registry.register("/path_company_aggregation_activity", "com.mitera.bradelia.company.module.aggregation.CompanyAggregationActivity");
        // The plain home page key and the _with_edit key target CompanyActivity and
        // EditCompanyActivity, both in the same homepage.ui package.
        registry.register("/path_company_home_page_activity", "com.mitera.bradelia.company.module.homepage.ui.CompanyActivity");
        registry.register("/path_company_home_page_with_edit_activity", "com.mitera.bradelia.company.module.homepage.ui.EditCompanyActivity");
        registry.register("/path_concern_company_activity", "com.mitera.bradelia.company.module.concern.ConcernCompanyActivity");
        registry.register("/path_company_work_exp_activity", "com.mitera.bradelia.company.module.exp.CompanyWorkExpActivity");
    }
}
