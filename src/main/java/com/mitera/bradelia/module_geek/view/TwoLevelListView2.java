/*
 * Shows two equal-width ListView columns: top levels from setData on the left and the children of
 * the tapped top level on the right. A left tap records its position, rebuilds the right column
 * and reports the top-level bean. A right tap reports both beans through the callback's two-level
 * method. Both handlers read the levels list and selection index that setData replaces and resets.
 */
package com.mitera.bradelia.module_geek.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.threelevel.ThreeLevelClickCallback;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 两列联动的职类列表：点一级换二级列，点二级回调选中（学生的二级即可作为期望）
 */
public class TwoLevelListView2 extends LinearLayout {

    private final ListView firstListView;
    private final ListView secondListView;
    private ThreeLevelClickCallback callback;
    private boolean student;
    /**
     * Never null, because setData swaps a null argument for an empty list.
     */
    private List<LevelBean> levels = new ArrayList<>();
    private int selectedFirst;

    public TwoLevelListView2(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        firstListView = new ListView(context);
        secondListView = new ListView(context);
        addView(firstListView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(secondListView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        firstListView.setOnItemClickListener((parent, view, position, id) -> {
            selectedFirst = position;
            showSecondLevels();
            if (callback != null) {
                // Passes whatever LList.getElement returns for the position; unlike the right
                // column, the callback runs even when that is null.
                callback.onSingleClick(parent, LList.getElement(levels, position), position);
            }
        });
        secondListView.setOnItemClickListener((parent, view, position, id) -> {
            LevelBean first = LList.getElement(levels, selectedFirst);
            LevelBean second = first == null ? null : LList.getElement(first.subLevelModeList, position);
            // A right tap is reported only when both beans resolve; otherwise it is dropped
            // silently.
            if (callback != null && second != null) {
                callback.onTwoLevelClick(parent, first, selectedFirst, second, position);
            }
        });
    }

    public void setOnThreeLevelClickCallBack(ThreeLevelClickCallback callback) {
        this.callback = callback;
    }

    public void setStudent(boolean student) {
        this.student = student;
    }

    public void setData(List<LevelBean> levels, GeekExpectTreeView.RecommendPositionController controller) {
        this.levels = levels == null ? new ArrayList<LevelBean>() : levels;
        // Resets to 0 so the right column opens on the first top level's children.
        selectedFirst = 0;
        firstListView.setAdapter(ThreeLevelListView2.namesAdapter(getContext(), this.levels));
        showSecondLevels();
    }

    private void showSecondLevels() {
        LevelBean first = LList.getElement(levels, selectedFirst);
        secondListView.setAdapter(ThreeLevelListView2.namesAdapter(getContext(), first == null ? null : first.subLevelModeList));
    }
}
