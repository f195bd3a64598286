package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;

import net.bradelia.api.bean.CodeNameFlagBean;

/**
 * 首页职位列表的一页：职位类型（首页 tab 配置的一项）由参数给出
 */
public class GListContentFragment extends GFindFragment {
    private static final String KEY_JOB_TYPE_FLAG = "com.mitera.bradelia.JOB_TYPE_FLAG";

    protected static Bundle createArgs(CodeNameFlagBean flag) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_JOB_TYPE_FLAG, flag);
        return args;
    }

    public CodeNameFlagBean getFlagBean() {
        Bundle args = getArguments();
        return args != null ? (CodeNameFlagBean) args.getSerializable(KEY_JOB_TYPE_FLAG) : null;
    }

    @Override
    protected CodeNameFlagBean getJobTypeFlag() {
        CodeNameFlagBean flag = getFlagBean();
        return flag != null ? flag : super.getJobTypeFlag();
    }
}
