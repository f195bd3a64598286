/*
 * Builds a plain vertical list of the anonymity levels from the arguments and marks the one whose
 * code equals the current choice. A tap sets RESULT_OK with that level's code and finishes the
 * host activity.
 */
package com.mitera.bosszhpin.module_boss.component.position.subpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 代招职位匿名选项：列出匿名方式，选中的 code 以 DATA_INT 返回
 */
public class PositionAnonymousSelectFragment extends BaseFragment {

    /**
     * @param source   来源（2 为发布职位）
     * @param selected 当前的匿名选项
     */
    public static Bundle buildArguments(int source, int jobType, int selected, List<LevelBean> levels) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.DATA_INT, source);
        bundle.putInt(AppConstants.DATA_INT_2, jobType);
        bundle.putInt(AppConstants.DATA_INT_3, selected);
        // A null list is stored as an empty ArrayList, so the page opens with no rows instead of a
        // missing entry.
        bundle.putSerializable(AppConstants.DATA_ENTITY, levels == null ? new ArrayList<LevelBean>() : (Serializable) levels);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        Bundle args = getArguments();
        @SuppressWarnings("unchecked")
        final List<LevelBean> levels = args == null ? null : (List<LevelBean>) args.getSerializable(AppConstants.DATA_ENTITY);
        // Defaults to -1 when the arguments or the key are absent, so no row is marked unless a
        // level has code -1.
        int selected = args == null ? -1 : args.getInt(AppConstants.DATA_INT_3, -1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < LList.getCount(levels); i++) {
            LevelBean level = levels.get(i);
            // Example: with codes 1, 2, 3 and selected 2, only the second label gets the
            // check-mark suffix.
            names.add(level.code == selected ? level.name + " ✓" : level.name);
        }
        PageViews.list(activity, content, names, new PageViews.OnPick<Integer>() {
            @Override
            public void onPick(Integer index) {
                Intent data = new Intent();
                // The picked index matches the levels list because names was built from it in the
                // same order.
                data.putExtra(AppConstants.DATA_INT, (int) levels.get(index).code);
                activity.setResult(Activity.RESULT_OK, data);
                ActivityUtils.finishActivity(activity);
            }
        });
        return content;
    }
}
