/*
 * A container that shows a hierarchical list of LevelBean entries, choosing a two-level or
 * three-level list view from the shape of the data and routing item clicks to a
 * ThreeLevelClickCallback. Only the first entry is inspected: a third level under its first
 * sub-entry selects the three-level list backed by an ExpectTreeAdapter. Otherwise the two-level
 * view gets the callback, the student flag and the RecommendPositionController at creation. Those
 * setters therefore need to run before showLevels, because on that path they are read only then.
 * On the three-level path, the callback field is read at click time.
 */
package com.mitera.bradelia.module_geek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.register.geek.ab.NavigatorController;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.threelevel.ThreeLevelClickCallback;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.JobExpectTipsBean;

public class GeekExpectTreeView extends LinearLayout {

    private ThreeLevelClickCallback threeLevelCallback;
    private ExpectTreeAdapter adapter;
    /**
     * Passed only to the two-level list. The three-level path never uses it.
     */
    private RecommendPositionController recommendPositionController;
    /**
     * Read only when the two-level list is built.
     */
    private boolean student;

    public void setStudent(boolean student) {
        this.student = student;
    }

    public interface RecommendPositionController {
        boolean shouldShowTips();

        void onTipsSelected(JobExpectTipsBean item);
    }

    public GeekExpectTreeView(Context context) {
        super(context);
    }

    public GeekExpectTreeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GeekExpectTreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnThreeLevelClickCallBack(ThreeLevelClickCallback callback) {
        threeLevelCallback = callback;
    }

    /**
     * Every call adds a new child list view, and nothing already added is removed here.
     */
    public void showLevels(final List<LevelBean> levels) {
        if (hasThreeLevels(levels)) {
            showThreeLevels(levels);
        } else {
            showTwoLevels(levels);
        }
    }

    private void showTwoLevels(List<LevelBean> levels) {
        TwoLevelListView2 stView = new TwoLevelListView2(getContext());
        stView.setOnThreeLevelClickCallBack(threeLevelCallback);
        stView.setStudent(student);
        // The controller is handed over as it is at this moment, so a controller set afterwards
        // does not reach this view.
        stView.setData(levels, recommendPositionController);

        LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addView(stView, params);
    }

    private void showThreeLevels(final List<LevelBean> levels) {
        ThreeLevelListView2 view = new ThreeLevelListView2(getContext());

        // Only this path assigns the adapter, so setInMultipleChoiceMode has no effect when the
        // two-level list is shown.
        adapter = new ExpectTreeAdapter(getContext());
        adapter.setData(levels);
        view.setAdapter(adapter);

        view.setThreeLevelItemClickListener(new ThreeLevelListView2.OnThreeLevelItemClickListener() {
            @Override
            public void onSecondLevelItemClick(AdapterView<?> parent, View view, int levelId1, int levelId2) {
                // The indexes from the list view are resolved through the adapter into the
                // LevelBean objects handed to the callback.
                LevelBean level1 = adapter.getFirstLevel(levelId1);
                LevelBean level2 = adapter.getSecondLevel(levelId1, levelId2);

                if (threeLevelCallback != null) {
                    threeLevelCallback.onTwoLevelClick(parent, level1, levelId1, level2, levelId2);
                }
                // The analytics event is sent only while NavigatorController reports a
                // registration in progress.
                if (NavigatorController.isRegistering()) {
                    AnalyticsTracker.create()
                            .setAction("geek-reg-exp")
                            .put("p", "1")
                            .put("p4", "1")
                            .put("p14", !NavigatorController.isRegistering() ? "0" : "1")
                            .send();
                }
            }

            @Override
            public void onFirstLevelItemClick(AdapterView<?> parent, View view, int levelId1) {
                if (threeLevelCallback != null) {
                    // The first level is looked up in the captured levels list rather than through
                    // the adapter.
                    threeLevelCallback.onSingleClick(parent, LList.getElement(levels, levelId1), levelId1);
                }
            }

            @Override
            public void onThirdLevelItemClick(AdapterView<?> parent, View view, int levelId1, int levelId2, int levelId3) {
                LevelBean level1 = adapter.getFirstLevel(levelId1);
                LevelBean level2 = adapter.getSecondLevel(levelId1, levelId2);
                LevelBean level3 = adapter.getThirdLevel(levelId1, levelId2, levelId3);
                if (threeLevelCallback != null) {
                    threeLevelCallback.onThreeLevelClick(parent, level1, levelId1, level2, levelId2, level3, levelId3);
                }
            }
        });

        LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, params);
    }

    /**
     * For example, [A with subs [B with subs [C]]] returns true, and [A with subs [B with no
     * subs]] returns false. If getElement yields null for the first entry or its first sub-entry,
     * the result is false.
     */
    private boolean hasThreeLevels(List<LevelBean> levels) {
        LevelBean levelBean = LList.getElement(levels, 0);
        if (levelBean != null) {
            LevelBean subLevel = LList.getElement(levelBean.subLevelModeList, 0);
            return subLevel != null && LList.getCount(subLevel.subLevelModeList) > 0;
        }

        return false;
    }

    /**
     * Forwards to the adapter only when the three-level list has been built.
     */
    public void setInMultipleChoiceMode(boolean inMultipleChoiceMode) {
        if (adapter != null) {
            adapter.setMultipleChoiceMode(inMultipleChoiceMode);
        }
    }

    public void setRecommendPositionController(RecommendPositionController controller) {
        recommendPositionController = controller;
    }

}
