/*
 * Walks a boss through a tree of job categories one level at a time on a single page, then returns
 * the picked path to the caller. onCreate chooses the intern or regular category tree from the job
 * type. showLevel redraws the list for each depth. The picks accumulate in a three-slot array,
 * which finishWithResult packs into the result intent under three keys.
 */
package com.mitera.bradelia.module.position.industry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * Boss 发布职位时选择职位类型：逐级选择一、二、三级职类，返回三级的 LevelBean（实习职位用实习职类）
 */
public class ThreeLevelPositionPickForBossActivity extends BaseActivity {

    public static Intent createIntent(Activity activity, int jobType) {
        Intent intent = new Intent(activity, ThreeLevelPositionPickForBossActivity.class);
        intent.putExtra(AppConstants.DATA_INT, jobType);
        return intent;
    }

    public static void start(Activity activity, int jobType, int requestCode) {
        ActivityUtils.startActivityForResult(activity, createIntent(activity, jobType), requestCode);
    }

    /**
     * Slot i holds the choice made at depth i. A slot stays null when the walk ends before
     * reaching it, and that null is put into the result as is.
     */
    private final LevelBean[] picked = new LevelBean[3];
    private LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = PageViews.page(this, "选择职位类型");
        int jobType = getIntent().getIntExtra(AppConstants.DATA_INT, 0);
        List<LevelBean> levels = JobBean.isInternJob(jobType)
                ? BaseDataManager.getInstance().getInternPositions()
                : BaseDataManager.getInstance().getPositionLevels();
        showLevel(0, levels);
    }

    private void showLevel(final int depth, final List<LevelBean> levels) {
        // The container is cleared first, so each level replaces the previous list instead of
        // being appended below it.
        content.removeAllViews();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < LList.getCount(levels); i++) {
            names.add(levels.get(i).name);
        }
        PageViews.list(this, content, names, new PageViews.OnPick<Integer>() {
            @Override
            public void onPick(Integer index) {
                LevelBean level = levels.get(index);
                picked[depth] = level;
                // The walk stops after depth 2 or at a category with no children. For example, a
                // depth-0 pick whose subLevelModeList is empty finishes at once, with picked[1]
                // and picked[2] left null.
                if (depth < 2 && !LList.isEmpty(level.subLevelModeList)) {
                    showLevel(depth + 1, level.subLevelModeList);
                } else {
                    finishWithResult();
                }
            }
        });
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("com.mitera.bradelia.SELECTED_FIRST_POSITION_ITEM", picked[0]);
        data.putExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM", picked[1]);
        data.putExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM", picked[2]);
        setResult(RESULT_OK, data);
        ActivityUtils.finishActivity(this);
    }
}
