/*
 * Sets the text and action type for the brand-selection step of adding a company.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.add;

import com.mitera.bradelia.module.hunter2b.proxycompany.HComBrandBaseFragment;
import com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel.HComBrandViewModel;

public class HComBrandAddFragment extends HComBrandBaseFragment<HComBrandViewModel> {
    @Override
    public String getContentText() {
        return "选择公司旗下的子品牌";
    }

    @Override
    public String getTitleText() {
        return "选择公司品牌";
    }

    @Override
    public int getActionType() {
        // Returns action type 1, the same value the name step returns, while the introduction step
        // returns 0.
        return 1;
    }
}
