/*
 * Edit-mode company-name page on HComNameBaseFragment; it supplies the texts, an empty starting
 * input and action type 0.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.edit;

import android.os.Bundle;

import com.mitera.bradelia.module.hunter2b.proxycompany.HComNameBaseFragment;
import com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel.HComNameViewModel;

/**
 * 编辑流程里修改公司名称，保存后带回所选公司
 */
public class HComNameEditFragment extends HComNameBaseFragment<HComNameViewModel> {

    /**
     * Only forwards to the base class's newArguments, so the Bundle layout is defined in one
     * place.
     */
    public static Bundle createArguments(String companyName) {
        return newArguments(companyName);
    }

    @Override
    public String getTitleText() {
        return "修改公司名称";
    }

    @Override
    public String getContentText() {
        return "请输入代招公司的全称";
    }

    @Override
    public String getInitialInput() {
        // The input field starts blank on every open, whatever name createArguments was given.
        return "";
    }

    @Override
    public String getInputHint() {
        return "请输入公司全称";
    }

    @Override
    public int getActionType() {
        return 0;
    }
}
