/*
 * Reuses GCompanyListFragment's list loading for the newer company page. It adds a per-fragment
 * state holder that an outer page can fetch, and an entry point that rebinds the list.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;

import net.bradelia.api.CompanyExpTopicResponse;
import net.bradelia.api.GetBrandF4DataResponse;
import net.bradelia.api.GetLiveEntranceResponse;

/**
 * 新版企业页（GCompany2Fragment）中的品牌列表：沿用 GCompanyListFragment 的列表加载
 */
public class GCompanyListFragment2 extends GCompanyListFragment {

    /**
     * Created with the fragment and final, so getListState returns the same object for the
     * fragment's whole life.
     */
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
     * 关注品牌变化后由列表适配器回调：用合并后的 F4 数据重新绑定列表
     */
    public void refreshData(GetBrandF4DataResponse data, GetLiveEntranceResponse liveResponse, CompanyExpTopicResponse topicResponse) {
        bindData(data);
    }

    /**
     * 列表状态，供外层页面持有
     */
    public static class CompanyListHelper {
    }
}
