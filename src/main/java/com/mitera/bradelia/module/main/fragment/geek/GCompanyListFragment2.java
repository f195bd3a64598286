package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;

/**
 * 新版企业页（GCompany2Fragment）中的品牌列表：沿用 GCompanyListFragment 的列表加载
 */
public class GCompanyListFragment2 extends GCompanyListFragment {

    private final CompanyListHelper listState = new CompanyListHelper();

    public static GCompanyListFragment2 newInstance(Bundle args) {
        GCompanyListFragment2 fragment = new GCompanyListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    public CompanyListHelper getListState() {
        return listState;
    }

    /**
     * 列表状态，供外层页面持有
     */
    public static class CompanyListHelper {
    }
}
