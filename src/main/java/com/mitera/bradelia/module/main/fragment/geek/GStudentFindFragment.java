/*
 * Shows the student job screen as a ViewPager with one GListStudentFragment per job-type flag from
 * JobIntentManager. refreshData builds the pages and then creates the adapter or updates it.
 * selectTab, getFlagBean and refreshList all work on the pages list and the pager's current item,
 * so they depend on onViewCreated having run.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.module.main.adapter.GeekStudentExpectsViewPagerAdapter;
import com.mitera.bradelia.module.main.fragment.geek.tab.GListStudentFragment;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.CodeNameFlagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生身份的找工作页：首页 tab 配置（实习/校招等）每项一页，页内为该类型的职位列表
 */
public class GStudentFindFragment extends BaseFragment {

    private ViewPager viewPager;
    private GeekStudentExpectsViewPagerAdapter adapter;
    /**
     * Refilled in place and never replaced, so the list given to the adapter on the first build is
     * the same object that later refreshes update.
     */
    private final List<GListStudentFragment> pages = new ArrayList<>();

    public static GStudentFindFragment newInstance(Bundle args) {
        GStudentFindFragment fragment = new GStudentFindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_geek_student_find, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.vp_student_jobs);
        refreshData();
    }

    /**
     * 按 tab 配置重建各页；没有配置时只有一页，不限类型
     */
    public void refreshData() {
        // Before the view exists there is no pager, so nothing is built; onViewCreated calls this
        // again.
        if (viewPager == null) return;
        List<GListStudentFragment> list = new ArrayList<>();
        List<CodeNameFlagBean> flags = JobIntentManager.getCodeNameFlagList();
        if (flags != null) {
            for (CodeNameFlagBean flag : flags) {
                // Null entries in the config are skipped.
                if (flag != null) list.add(GListStudentFragment.newInstance(flag));
            }
        }
        // A null or empty config, or one holding only null entries, yields a single page with a
        // null flag.
        if (list.isEmpty()) list.add(GListStudentFragment.newInstance((CodeNameFlagBean) null));
        pages.clear();
        pages.addAll(list);
        // The adapter is created once; later refreshes pass it the rebuilt list and notify the
        // pager.
        if (adapter == null) {
            adapter = new GeekStudentExpectsViewPagerAdapter(getChildFragmentManager(), pages);
            viewPager.setAdapter(adapter);
        } else {
            adapter.setFragments(pages);
            adapter.notifyDataSetChanged();
        }
    }

    public void selectTab(int tabType) {
        for (int i = 0; i < pages.size(); i++) {
            CodeNameFlagBean flag = pages.get(i).getFlagBean();
            // With flags coded 1, 2 and 3, tabType 2 selects page 1. With no match, or only null
            // flags, the current page stays.
            if (flag != null && flag.code == tabType) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    private GListStudentFragment currentPage() {
        // Before the pager exists, index 0 is used.
        return LList.getElement(pages, viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    /**
     * 当前页的职位类型
     */
    public CodeNameFlagBean getFlagBean() {
        GListStudentFragment page = currentPage();
        return page != null ? page.getFlagBean() : null;
    }

    public void refreshList() {
        GListStudentFragment page = currentPage();
        // Pages not yet attached are skipped.
        if (page != null && page.isAdded()) page.refreshList();
    }
}
