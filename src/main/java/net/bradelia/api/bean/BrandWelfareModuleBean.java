/*
 * Groups BrandWelfareBean items under a module name.
 */
package net.bradelia.api.bean;

import java.util.List;

public class BrandWelfareModuleBean extends BaseServerBean {
    public String module;
    public List<BrandWelfareBean> welfares;

    public BrandWelfareModuleBean(){}

    /**
     * Stores the given list itself, not a copy, so later edits by the caller show up here.
     */
    public BrandWelfareModuleBean(String module, List<BrandWelfareBean> welfares) {
        this.module = module;
        this.welfares = welfares;
    }
}
