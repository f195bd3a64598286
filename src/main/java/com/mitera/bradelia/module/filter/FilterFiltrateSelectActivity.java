/*
 * Multi-select filter page that takes its filter groups from one of three sources and flattens
 * every group item into one checkable row. Rows found in the caller's selection start checked, and
 * on confirm the checked rows are regrouped into an Entity returned as the result. The rows list
 * links ListView positions to groups, so confirm depends on it keeping the order built in
 * onCreate. Reset only clears the checks, and nothing is returned until confirm.
 */
package com.mitera.bradelia.module.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.module.commend.entity.FilterBean;

import net.bradelia.api.bean.ServerFilterParentBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 条件筛选页：按分组列出筛选项（多选），确定后以 intent_condition_list 返回 {@link Entity}。
 * 分组来自 intent_extra_filter（服务端下发）；没有时牛人的筛选列出 BaseDataManager 的求职者筛选分组，
 * Boss 的筛选（mode 5）列出已选的条件。
 */
public class FilterFiltrateSelectActivity extends BaseActivity {

    public static class Entity implements Serializable {
        private static final long serialVersionUID = 1L;
        /** 每个分组一项，subFilterConfigModel 里是选中的条件 */
        public ArrayList<FilterBean> selectedFilterBean = new ArrayList<>();
        /**
         * Total number of checked items across all groups, not the number of groups.
         */
        public int selectedCount;
    }

    private final List<FilterBean> groups = new ArrayList<>();
    /**
     * Each entry is a {group, item} pair, and its index equals the ListView position of the row
     * that shows it.
     */
    private final List<FilterBean[]> rows = new ArrayList<>();
    private ListView listView;

    public static void startForResult(Fragment fragment, int requestCode, List<FilterBean> selected, int mode) {
        Intent intent = new Intent(fragment.getActivity(), FilterFiltrateSelectActivity.class);
        putArgs(intent, selected, mode);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int requestCode, List<FilterBean> selected, int mode, Intent intent) {
        // A caller-supplied intent keeps whatever extras it already carries, such as
        // intent_extra_filter. It is only retargeted to this page.
        if (intent == null) intent = new Intent();
        intent.setClass(activity, FilterFiltrateSelectActivity.class);
        putArgs(intent, selected, mode);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void putArgs(Intent intent, List<FilterBean> selected, int mode) {
        // Copying into an ArrayList gives a Serializable extra, and a null selection becomes an
        // empty list.
        intent.putExtra("intent_selected_filter", selected == null ? new ArrayList<FilterBean>() : new ArrayList<>(selected));
        intent.putExtra("intent_mode", mode);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<FilterBean> selected = (List<FilterBean>) getIntent().getSerializableExtra("intent_selected_filter");
        List<ServerFilterParentBean> server = (List<ServerFilterParentBean>) getIntent().getSerializableExtra("intent_extra_filter");
        // Server groups win, and entries that convert to null are skipped. In mode 5 without
        // server groups, the groups are the selection itself, so every listed row starts checked.
        if (server != null) {
            for (ServerFilterParentBean parent : server) {
                FilterBean group = ServerFilterParentBean.convert(parent);
                if (group != null) groups.add(group);
            }
        } else if (getIntent().getIntExtra("intent_mode", 0) != 5) {
            // 牛人的筛选（搜索职位、公司）：调用方未给分组时列出基础数据里的求职者筛选分组
            List<FilterBean> geekFilters = BaseDataManager.getInstance().getGeekFilters();
            if (geekFilters != null) groups.addAll(geekFilters);
        } else if (selected != null) {
            groups.addAll(selected);
        }

        List<String> names = new ArrayList<>();
        for (FilterBean group : groups) {
            for (FilterBean item : group.subFilterConfigModel) {
                // Example: group 学历 with items 本科 and 硕士 gives two rows, labelled 学历：本科 and 学历：硕士.
                rows.add(new FilterBean[]{group, item});
                names.add(group.name + "：" + item.name);
            }
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Pre-checks each row whose group code and item code both appear in the caller's
        // selection.
        for (int i = 0; i < rows.size(); i++) {
            listView.setItemChecked(i, isSelected(selected, rows.get(i)[0], rows.get(i)[1]));
        }

        Button reset = new Button(this);
        reset.setText("重置");
        reset.setOnClickListener(v -> {
            listView.clearChoices();
            // invalidateViews redraws the visible rows so the cleared check marks show at once.
            listView.invalidateViews();
        });
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> confirm());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(reset);
        root.addView(confirm);
        setContentView(root);
    }

    private static boolean isSelected(List<FilterBean> selected, FilterBean group, FilterBean item) {
        if (selected == null) return false;
        for (FilterBean g : selected) {
            // Matches by code rather than by object identity, so an equal filter from another
            // source still counts. Selected groups without items are skipped.
            if (g.code != group.code || g.subFilterConfigModel == null) continue;
            for (FilterBean s : g.subFilterConfigModel) {
                if (s.code == item.code) return true;
            }
        }
        return false;
    }

    private void confirm() {
        Entity entity = new Entity();
        for (FilterBean group : groups) {
            FilterBean picked = null;
            for (int i = 0; i < rows.size(); i++) {
                // Identity comparison works here because rows holds the very group objects stored
                // in groups.
                if (rows.get(i)[0] != group || !listView.isItemChecked(i)) continue;
                if (picked == null) {
                    // A group gets an output entry only when at least one of its rows is checked.
                    // The entry keeps code, name and paramName with a fresh item list. Example:
                    // groups A (rows 0, 1) and B (row 2) with rows 0 and 2 checked give two
                    // entries and selectedCount 2.
                    picked = new FilterBean(group.code, group.name, group.paramName);
                    entity.selectedFilterBean.add(picked);
                }
                picked.subFilterConfigModel.add(rows.get(i)[1]);
                entity.selectedCount++;
            }
        }
        Intent data = new Intent();
        data.putExtra("intent_condition_list", entity);
        setResult(RESULT_OK, data);
        finish();
    }
}
