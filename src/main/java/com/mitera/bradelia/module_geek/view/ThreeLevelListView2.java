/*
 * Lays out three equal-width ListView columns: top levels from an ExpectTreeAdapter, the children
 * of the selected top level, and the children of the selected second level. A tap records its
 * position, rebuilds the columns to its right from the adapter, then reports positions to the
 * optional listener. The two selection indexes are the only state the click handlers share.
 * setAdapter must run before any tap because every handler reads the adapter.
 */
package com.mitera.bradelia.module_geek.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 三列联动的职类列表：点一级换二级列，点二级换三级列，点三级回调选中
 */
public class ThreeLevelListView2 extends LinearLayout {

    /**
     * Receives row positions within each column, not ids from the data; the earlier arguments are
     * the positions last tapped, or reset to 0, in the columns to the left.
     */
    public interface OnThreeLevelItemClickListener {
        void onFirstLevelItemClick(AdapterView<?> parent, View view, int levelId1);

        void onSecondLevelItemClick(AdapterView<?> parent, View view, int levelId1, int levelId2);

        void onThirdLevelItemClick(AdapterView<?> parent, View view, int levelId1, int levelId2, int levelId3);
    }

    private final ListView firstListView;
    private final ListView secondListView;
    private final ListView thirdListView;
    private ExpectTreeAdapter adapter;
    private OnThreeLevelItemClickListener listener;
    private int selectedFirst;
    /**
     * Reset to 0 whenever the first column changes, so the third column then shows the children of
     * the first child.
     */
    private int selectedSecond;

    public ThreeLevelListView2(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        firstListView = addColumn(context);
        secondListView = addColumn(context);
        thirdListView = addColumn(context);
        // Example: tapping first-column row 2 sets the pair to (2, 0), so the second column shows
        // row 2's children and the third shows the children of its child 0, before the listener is
        // told.
        firstListView.setOnItemClickListener((parent, view, position, id) -> {
            selectedFirst = position;
            selectedSecond = 0;
            showSubLevels();
            if (listener != null) {
                listener.onFirstLevelItemClick(parent, view, position);
            }
        });
        // Only the third column is rebuilt here, and its choice mode stays as showSubLevels last
        // set it; a null second level gives an empty column.
        secondListView.setOnItemClickListener((parent, view, position, id) -> {
            selectedSecond = position;
            LevelBean second = adapter.getSecondLevel(selectedFirst, selectedSecond);
            thirdListView.setAdapter(namesAdapter(adapter.getContext(), second == null ? null : second.subLevelModeList));
            if (listener != null) {
                listener.onSecondLevelItemClick(parent, view, selectedFirst, position);
            }
        });
        thirdListView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onThirdLevelItemClick(parent, view, selectedFirst, selectedSecond, position);
            }
        });
    }

    /**
     * Width 0 with weight 1 makes the three columns share the row equally.
     */
    private ListView addColumn(Context context) {
        ListView listView = new ListView(context);
        addView(listView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return listView;
    }

    public void setAdapter(ExpectTreeAdapter adapter) {
        this.adapter = adapter;
        selectedFirst = 0;
        selectedSecond = 0;
        firstListView.setAdapter(namesAdapter(adapter.getContext(), adapter.getData()));
        showSubLevels();
    }

    public void setThreeLevelItemClickListener(OnThreeLevelItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the multiple-choice flag again on each call, so a change in the adapter shows only
     * after the next first-column tap or setAdapter.
     */
    private void showSubLevels() {
        LevelBean first = adapter.getFirstLevel(selectedFirst);
        LevelBean second = adapter.getSecondLevel(selectedFirst, selectedSecond);
        secondListView.setAdapter(namesAdapter(adapter.getContext(), first == null ? null : first.subLevelModeList));
        thirdListView.setChoiceMode(adapter.isMultipleChoiceMode() ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        thirdListView.setAdapter(namesAdapter(adapter.getContext(), second == null ? null : second.subLevelModeList));
    }

    /**
     * Also used by TwoLevelListView2; a null list yields an adapter over an empty list, one name
     * per row.
     */
    static ArrayAdapter<String> namesAdapter(Context context, List<LevelBean> levels) {
        List<String> names = new ArrayList<>();
        if (levels != null) {
            for (LevelBean level : levels) {
                names.add(level.name);
            }
        }
        return new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
    }
}
