/*
 * Hands three path strings under /path/geek/ to the registry argument, each paired with the fully
 * qualified name of an activity class.
 */
package com.sankuai.waimai.router.generated;

public class GeekRoutes implements com.sankuai.waimai.router.b.e {

    /**
     * The class names are plain strings rather than class literals, so renaming or moving an
     * activity means editing its string here by hand.
     */
    @Override
    public void a(com.sankuai.waimai.router.b.k registry) {
        registry.a("", "", "/path/geek/havepostresume", "com.mitera.bradelia.module.my.activity.GeekResumePostActivity", false);
        registry.a("", "", "/path/geek/select_location", "com.mitera.bradelia.module.my.activity.geek.location.GeekSelectExpectWorkLocationActivity", false);
        registry.a("", "", "/path/geek/interact", "com.mitera.bradelia.module.main.activity.GeekInteractActivity", false);
    }
}
