/*
 * Edit-mode brand picker: action type 0 makes the base fragment show a Save button in the title
 * bar and hide the next button. Once the check passes, the chosen brand goes back to the caller as
 * DATA_ENTITY.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.edit;

import com.mitera.bradelia.module.hunter2b.proxycompany.HComBrandBaseFragment;
import com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel.HComBrandViewModel;

/**
 * 编辑流程里修改公司品牌，保存后带回所选品牌
 */
public class HComBrandEditFragment extends HComBrandBaseFragment<HComBrandViewModel> {

    @Override
    public String getTitleText() {
        return "修改公司品牌";
    }

    @Override
    public String getContentText() {
        return "选择公司旗下的子品牌";
    }

    @Override
    public int getActionType() {
        return 0;
    }
}
