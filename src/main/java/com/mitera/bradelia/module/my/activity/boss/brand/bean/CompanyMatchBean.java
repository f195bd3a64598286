/*
 * Serializable company suggestion. The nested AutoCompleteBean holds the highlight ranges, and
 * both it and its list start non-null, so a new bean can be read without null checks.
 */
package com.mitera.bradelia.module.my.activity.boss.brand.bean;

import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 联想到的公司：id、名称与名称中匹配关键字的高亮区间
 */
public class CompanyMatchBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long companyId;
    public String companyName;
    public AutoCompleteBean autoCompleteBean = new AutoCompleteBean();

    public static class AutoCompleteBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public List<AutoCompleteIndexBean> indexList = new ArrayList<>();
    }
}
