/*
 * Flattens the industry config into one list, where a group with no sub-levels stands as its own
 * entry and any other group is replaced by its sub-levels, and shows it as a multi-choice list.
 * Preselection comes from LevelBean codes passed under KEY_SELECTED, a pick that pushes the
 * checked count past MAX_COUNT is undone, and 完成 collects the checked entries into the result.
 * fillResult is an empty hook that a subclass can override to add extras before the result is set.
 */
package com.mitera.bradelia.module.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业多选（最多 3 个），完成时以 SELECTED_INDUSTRY_LIST 返回所选行业
 */
public class MultiIndustryChooserActivity extends BaseActivity {
    public static final String SELECTED_INDUSTRY_LIST = "com.mitera.bradelia.SELECTED_INDUSTRY_LIST";
    protected static final String KEY_SELECTED = "com.mitera.bradelia.KEY_SELECTED_INDUSTRY";
    private static final int MAX_COUNT = 3;

    private final List<LevelBean> industries = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LevelBean> groups = BaseDataManager.getInstance().getIndustryConfig2List();
        if (groups != null) {
            for (LevelBean group : groups) {
                // Example: a group with sub-levels A and B adds A and B but not the group itself,
                // while a group with a null or empty sub list adds itself.
                if (group.subLevelModeList == null || group.subLevelModeList.isEmpty()) {
                    industries.add(group);
                } else {
                    industries.addAll(group.subLevelModeList);
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (LevelBean bean : industries) {
            names.add(bean.name);
        }
        LinearLayout content = PageViews.page(this, "期望行业");
        PageViews.button(this, content, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        listView = PageViews.list(this, content, names, new PageViews.OnPick<Integer>() {
            @Override
            public void onPick(Integer index) {
                // With MAX_COUNT 3, a count of 4 here means one check too many, so the item at
                // this index is unchecked again and a toast is shown.
                if (listView.getCheckedItemCount() > MAX_COUNT) {
                    listView.setItemChecked(index, false);
                    T.ss("最多选择" + MAX_COUNT + "个行业");
                }
            }
        });
        // Set before the preselection loop below, because setItemChecked has no effect while the
        // list has no choice mode.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        List<LevelBean> selected = (List<LevelBean>) getIntent().getSerializableExtra(KEY_SELECTED);
        if (selected != null) {
            for (int i = 0; i < industries.size(); i++) {
                for (LevelBean s : selected) {
                    // Matching is by code, so incoming beans need not be the same objects; this
                    // preselection is not capped at MAX_COUNT.
                    if (s != null && s.code == industries.get(i).code) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }
    }

    protected void fillResult(Intent data) {
    }

    private void finishWithSelection() {
        ArrayList<LevelBean> result = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < industries.size(); i++) {
            // Positions never checked read as false, so only checked industries are copied, in
            // list order.
            if (checked.get(i)) {
                result.add(industries.get(i));
            }
        }
        Intent data = new Intent();
        data.putExtra(SELECTED_INDUSTRY_LIST, result);
        fillResult(data);
        setResult(RESULT_OK, data);
        ActivityUtils.finishActivity(this);
    }
}
