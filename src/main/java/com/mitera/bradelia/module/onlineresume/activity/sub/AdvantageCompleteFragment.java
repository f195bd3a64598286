/*
 * The same editor as AdvantageEditFragment under a different title. It is opened with args that
 * carry the existing text, the tab-label flag off and entrance 0. After the parent saves, sets the
 * result and finishes, it asks the registration navigator for the next step, but only while
 * registration is in progress.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.os.Bundle;

import com.mitera.bradelia.module.register.geek.ab.NavigatorController;

/**
 * 注册完善流程中填写个人优势，与编辑页相同，打开时可带入已有内容；注册流程中保存后由导航打开下一步
 */
public class AdvantageCompleteFragment extends AdvantageEditFragment {

    public static Bundle createArgs(String desc) {
        return buildArgs(desc, false, 0);
    }

    @Override
    protected String getTitleText() {
        return "完善个人优势";
    }

    @Override
    public void onSave() {
        super.onSave();
        if (NavigatorController.isRegistering()) {
            NavigatorController.getNavigator(activity).onAdvantageNext();
        }
    }
}
