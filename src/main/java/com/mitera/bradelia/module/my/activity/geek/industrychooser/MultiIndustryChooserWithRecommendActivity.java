/*
 * Reuses the parent industry chooser and adds two things. A launcher passes the current selection
 * and a position code, and a result hook always reports zero recommended picks.
 */
package com.mitera.bradelia.module.my.activity.geek.industrychooser;

import android.app.Activity;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.my.activity.MultiIndustryChooserActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 按职类打开的行业多选，请求码 101；结果与 MultiIndustryChooserActivity 相同，另带所选推荐行业数
 */
public class MultiIndustryChooserWithRecommendActivity extends MultiIndustryChooserActivity {
    /**
     * Both public names alias the parent's SELECTED_INDUSTRY_LIST key, so callers can read the
     * chosen list under either name.
     */
    public static final String EXTRA_SELECTED_INDUSTRIES = SELECTED_INDUSTRY_LIST;
    public static final String EXTRA_SELECTED_LIST = SELECTED_INDUSTRY_LIST;
    public static final String EXTRA_RECOMMEND_COUNT = "com.mitera.bradelia.RECOMMEND_COUNT";
    private static final String KEY_POSITION = "com.mitera.bradelia.KEY_POSITION_CODE";
    private static final int REQUEST_CODE = 101;

    public static void launch(Activity activity, List<LevelBean> selected, int positionCode) {
        Intent intent = new Intent(activity, MultiIndustryChooserWithRecommendActivity.class);
        // A null selection is sent as an empty list. Otherwise the list is copied into an
        // ArrayList so it can be put into the intent.
        intent.putExtra(KEY_SELECTED, selected == null ? new ArrayList<LevelBean>() : new ArrayList<>(selected));
        intent.putExtra(KEY_POSITION, positionCode);
        ActivityUtils.startActivityForResult(activity, intent, REQUEST_CODE);
    }

    /**
     * Receives the outgoing result intent so this subclass can add its own extras. Here the
     * recommend count is always 0.
     */
    @Override
    protected void fillResult(Intent data) {
        // 本页不拉取推荐行业，所选均非推荐项
        data.putExtra(EXTRA_RECOMMEND_COUNT, 0);
    }
}
