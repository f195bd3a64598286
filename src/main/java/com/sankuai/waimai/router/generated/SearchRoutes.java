/*
 * Passes two search paths, /path_search and /path_search_zone, to the registry argument, each
 * paired with the fully qualified name of an activity in the same search package.
 */
package com.sankuai.waimai.router.generated;

public class SearchRoutes implements com.sankuai.waimai.router.b.e {

    @Override
    public void a(com.sankuai.waimai.router.b.k registry) {
        registry.a("", "", "/path_search", "com.mitera.bradelia.module.commend.activity.search.geek.activity.GeekSearchActivity", false);
        registry.a("", "", "/path_search_zone", "com.mitera.bradelia.module.commend.activity.search.geek.activity.SearchZoneActivity", false);
    }
}
