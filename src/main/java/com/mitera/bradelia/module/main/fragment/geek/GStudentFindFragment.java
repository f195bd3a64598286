package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;

import com.mitera.bradelia.data.user.JobIntentManager;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.CodeNameFlagBean;

/**
 * 学生身份的找工作页：职位类型取首页 tab 配置（实习/校招等）的第一项
 */
public class GStudentFindFragment extends GFindFragment {

    public static GStudentFindFragment newInstance(Bundle args) {
        GStudentFindFragment fragment = new GStudentFindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CodeNameFlagBean getJobTypeFlag() {
        CodeNameFlagBean flag = super.getJobTypeFlag();
        return flag != null ? flag : LList.getElement(JobIntentManager.getCodeNameFlagList(), 0);
    }
}
