package com.mitera.bradelia.module.main.fragment.geek.tab;

import com.mitera.bradelia.module.main.fragment.geek.GListContentFragment;

import net.bradelia.api.bean.CodeNameFlagBean;

/**
 * 学生找工作页的一页（实习、校招等），页名即职位类型名
 */
public class GListStudentFragment extends GListContentFragment {

    public static GListStudentFragment newInstance(CodeNameFlagBean flag) {
        GListStudentFragment fragment = new GListStudentFragment();
        fragment.setArguments(createArgs(flag));
        return fragment;
    }

    public String getTitle() {
        CodeNameFlagBean flag = getFlagBean();
        return flag != null ? flag.name : "";
    }
}
