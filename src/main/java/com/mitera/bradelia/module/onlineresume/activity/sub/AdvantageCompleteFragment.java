package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.os.Bundle;

/**
 * 注册完善流程中填写个人优势，与编辑页相同，打开时可带入已有内容
 */
public class AdvantageCompleteFragment extends AdvantageEditFragment {

    public static Bundle createArgs(String desc) {
        return buildArgs(desc, false, 0);
    }

    @Override
    protected String getTitleText() {
        return "完善个人优势";
    }
}
