/*
 * Holds the brand welfare reply as a choiceWelfareList of BrandWelfareBean and a welfareList of
 * BrandWelfareModuleBean entries, each null unless populated.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.BrandWelfareBean;
import net.bradelia.api.bean.BrandWelfareModuleBean;
import net.bradelia.base.HttpResponse;

public class BossGetBrandWelfareResponse extends HttpResponse {
    public List<BrandWelfareBean> choiceWelfareList;
    public List<BrandWelfareModuleBean> welfareList;
}
