/*
 * Sets the texts for the first step of adding a company, an empty name input with its hint.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.add;

import com.mitera.bradelia.module.hunter2b.proxycompany.HComNameBaseFragment;
import com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel.HComNameViewModel;

public class HComNameAddFragment extends HComNameBaseFragment<HComNameViewModel> {

    @Override
    public String getContentText() {
        return "填写需要新增公司信息";
    }

    @Override
    public String getTitleText() {
        return "新增公司";
    }

    @Override
    public String getInitialInput() {
        return "";
    }

    @Override
    public String getInputHint() {
        return "请输入公司名称";
    }

    @Override
    public int getActionType() {
        // Action type 1, the same as the brand step of the add flow.
        return 1;
    }
}
