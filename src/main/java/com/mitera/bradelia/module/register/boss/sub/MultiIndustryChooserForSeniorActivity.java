/*
 * Opens the multi-industry chooser with industries preselected from a comma-separated code string,
 * and rewrites its result into two comma-separated strings. startForResult turns the codes into
 * LevelBean entries passed under KEY_SELECTED. fillResult reads the chosen list from
 * SELECTED_INDUSTRY_LIST and adds parallel name and code strings to the same intent.
 */
package com.mitera.bradelia.module.register.boss.sub;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.my.activity.MultiIndustryChooserActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位的行业要求（多选）：以 DATA_STRING 返回行业名称，DATA_STRING2 返回行业代码，均以逗号分隔
 */
public class MultiIndustryChooserForSeniorActivity extends MultiIndustryChooserActivity {

    public static void startForResult(Activity activity, int requestCode, String industryCodes) {
        ArrayList<LevelBean> selected = new ArrayList<>();
        if (!TextUtils.isEmpty(industryCodes)) {
            for (String code : industryCodes.split(",")) {
                // Codes that are not numbers are skipped. For example, "101, x,102" trims to 101,
                // x and 102, and yields two preselected beans with empty names.
                try {
                    selected.add(new LevelBean(Long.parseLong(code.trim()), ""));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        Intent intent = new Intent(activity, MultiIndustryChooserForSeniorActivity.class);
        intent.putExtra(KEY_SELECTED, selected);
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void fillResult(Intent data) {
        List<LevelBean> result = (List<LevelBean>) data.getSerializableExtra(SELECTED_INDUSTRY_LIST);
        List<String> names = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        // A missing list leaves both lists empty, so both extras become empty strings.
        if (result != null) {
            for (LevelBean bean : result) {
                names.add(bean.name);
                codes.add(String.valueOf(bean.code));
            }
        }
        data.putExtra(AppConstants.DATA_STRING, TextUtils.join(",", names));
        data.putExtra(AppConstants.DATA_STRING2, TextUtils.join(",", codes));
    }
}
